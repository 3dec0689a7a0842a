/*
 * Loads the home page data from the remote service with the shared global headers; it suspends, so
 * callers must invoke it from a coroutine.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HomePageInfoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getHomePageInfoRequest(): HttpResult<HomePageInfoBean> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getHomePageInfo(globalHeaders)
}
