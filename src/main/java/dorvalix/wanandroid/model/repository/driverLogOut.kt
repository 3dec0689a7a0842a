/*
 * Calls the service's driverLogOut with the global headers and returns its HttpResult<Boolean>
 * without inspecting the flag.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun driverLogOutRequest(): HttpResult<Boolean> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.driverLogOut(Constants.globalHeaders)
}
