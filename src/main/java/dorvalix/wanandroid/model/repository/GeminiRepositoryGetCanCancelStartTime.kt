/*
 * Fetches an order's cancel start time from the remote service with the shared global headers and
 * the order id.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CanDriverCancelStartTimeBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Delegates to getQueryNoResponsibilityCancelOrderStartTime.
 */
suspend fun getCanCancelStartTimeRequest(orderId: String): HttpResult<CanDriverCancelStartTimeBean> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    // Any exception the service call raises reaches the caller, as nothing here catches it.
    return service.getQueryNoResponsibilityCancelOrderStartTime(globalHeaders, orderId)
}
