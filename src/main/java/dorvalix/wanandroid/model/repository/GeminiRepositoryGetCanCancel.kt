/*
 * Asks the remote service whether the given order can be cancelled, sending the shared global
 * headers with the order id and returning its HttpResult unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getCanCancelRequest(orderId: String): HttpResult<CanDriverCancelBean> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCanCancel(globalHeaders, orderId)
}
