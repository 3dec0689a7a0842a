package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * orderId is forwarded unchecked; callers must cast the untyped result.
 */
suspend fun driverBill(orderId: String): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.driverBill(Constants.globalHeaders, orderId)
}
