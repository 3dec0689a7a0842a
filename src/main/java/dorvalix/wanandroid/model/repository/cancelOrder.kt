/*
 * Forwards a CancelOrderInfo to the service's cancelOrder call with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.net.info.CancelOrderInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The result is the service's HttpResult, returned unchecked.
 */
suspend fun cancelOrderRequest(info: CancelOrderInfo): HttpResult<Void> {
    val client = GeminiRetrofitClient.getInstance()
    // Constants.globalHeaders is read on each call, so headers changed later apply to the next
    // request.
    return client.service.cancelOrder(Constants.globalHeaders, info)
}
