/*
 * Passes OrderOptInfo to the service's arriveToAddress call with Constants.globalHeaders and
 * returns its HttpResult, whose body type is Void.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Must be called from a coroutine or another suspend function.
 */
suspend fun arriveToAddressRequest(orderOptInfo: OrderOptInfo): HttpResult<Void> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.arriveToAddress(Constants.globalHeaders, orderOptInfo)
}
