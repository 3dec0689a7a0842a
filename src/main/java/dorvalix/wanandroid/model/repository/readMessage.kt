/*
 * Calls the service's unRead endpoint with one driver id and the global headers, returning
 * whatever that call returns.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun readMessageRequest(driverId: String) = GeminiRetrofitClient.instance.service.unRead(
    Constants.getGlobalHeaders(), driverId)
