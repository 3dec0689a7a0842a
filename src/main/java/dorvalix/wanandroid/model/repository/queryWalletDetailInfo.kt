/*
 * Requests wallet detail info from the shared Retrofit service, forwarding the caller's parameter
 * map with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import java.util.HashMap

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryWalletDetailInfoRequest(hashMap: HashMap<String, Any>) = GeminiRetrofitClient.instance.service.queryWalletDetailInfo(
    Constants.getGlobalHeaders(), hashMap)
