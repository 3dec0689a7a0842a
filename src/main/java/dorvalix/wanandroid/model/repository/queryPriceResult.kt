/*
 * Requests the price result for one order id from the shared Retrofit service, with the global
 * headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryPriceResultRequest(orderId: String) = GeminiRetrofitClient.instance.service.queryPriceResult(
    Constants.getGlobalHeaders(), orderId)
