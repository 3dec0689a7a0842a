package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Delegates to getQueryNoResponsibilityCancelOrderStartTime; the untyped result leaves casting to
 * callers.
 */
suspend fun getCanCancelStartTime(orderId: String): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getQueryNoResponsibilityCancelOrderStartTime(globalHeaders, orderId)
}
