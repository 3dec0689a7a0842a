/*
 * Sends a SaveDriverIdcardInfo object, unchanged, to the shared Retrofit service with the global
 * headers; being suspend, it must run inside a coroutine.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.net.info.SaveDriverIdcardInfo
import com.obnevio.general_framework.util.Constants

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun saveDriverIdcardInfoRequest(info: SaveDriverIdcardInfo) = GeminiRetrofitClient.instance.service.saveDriverIdcardInfo(
    Constants.getGlobalHeaders(), info)
