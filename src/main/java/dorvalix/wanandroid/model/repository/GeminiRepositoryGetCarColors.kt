/*
 * Loads the list of car colors from the remote service, sending the shared global headers, and
 * returns the service's HttpResult as is.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CarColorsBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getCarColorsRequest(): HttpResult<List<CarColorsBean>> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCarColors(globalHeaders)
}
