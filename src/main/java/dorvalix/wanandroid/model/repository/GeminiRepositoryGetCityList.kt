/*
 * Loads the city list from the remote service using the shared global headers; the HttpResult
 * wrapper comes back to the caller untouched.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CityBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getCityListRequest(): HttpResult<List<CityBean>> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCityList(globalHeaders)
}
