package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.net.info.CancelOrderInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The result is Any?, so callers must check it for null and cast it.
 */
suspend fun cancelOrder(info: CancelOrderInfo): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.cancelOrder(Constants.globalHeaders, info)
}
