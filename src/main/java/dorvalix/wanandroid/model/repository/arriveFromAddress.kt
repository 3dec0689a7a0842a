package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Suspends until the service call returns; the result is untyped, so callers cast it.
 */
suspend fun arriveFromAddress(orderOptInfo: OrderOptInfo): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.arriveFromAddress(Constants.globalHeaders, orderOptInfo)
}
