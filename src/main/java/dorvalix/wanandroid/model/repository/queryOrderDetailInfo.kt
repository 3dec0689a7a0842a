/*
 * Requests order detail info from the shared Retrofit service, forwarding the caller-built map as
 * given with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import java.util.HashMap

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryOrderDetailInfoRequest(hashMap: HashMap<String, Any>) = GeminiRetrofitClient.instance.service.queryOrderDetailInfo(
    Constants.getGlobalHeaders(), hashMap)
