/*
 * Requests reward info from the shared Retrofit service; the caller builds the parameter map,
 * which is forwarded with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import java.util.HashMap

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryRewardInfoRequest(hashMap: HashMap<String, Any>) = GeminiRetrofitClient.instance.service.queryRewardInfo(
    Constants.getGlobalHeaders(), hashMap)
