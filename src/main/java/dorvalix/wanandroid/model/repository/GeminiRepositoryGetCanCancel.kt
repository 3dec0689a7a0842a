package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Headers are read from Constants on every call, never cached here.
 */
suspend fun getCanCancel(orderId: String): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCanCancel(globalHeaders, orderId)
}
