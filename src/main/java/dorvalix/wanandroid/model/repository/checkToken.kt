/*
 * Calls the service's checkToken with no argument but the global headers and returns its
 * HttpResult<DriverDetail> as is.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.DriverDetail
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun checkTokenRequest(): HttpResult<DriverDetail> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.checkToken(Constants.globalHeaders)
}
