/*
 * Sends OrderOptInfo to the service's arriveFromAddress call, attaching the shared global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Suspends until the service call returns.
 */
suspend fun arriveFromAddressRequest(orderOptInfo: OrderOptInfo): HttpResult<Void> {
    val client = GeminiRetrofitClient.getInstance()
    // Nothing is caught here, so any exception from the service call reaches the caller.
    return client.service.arriveFromAddress(Constants.globalHeaders, orderOptInfo)
}
