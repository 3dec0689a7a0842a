/*
 * Posts a driver work DTO to the shared Retrofit service, passing it unchanged after headers read
 * from Constants on every call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.net.info.DriverWorkDto
import com.obnevio.general_framework.util.Constants

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun postDriverGoToWorkRequest(info: DriverWorkDto) = GeminiRetrofitClient.instance.service.postDriverGoToWork(
    Constants.getGlobalHeaders(), info)
