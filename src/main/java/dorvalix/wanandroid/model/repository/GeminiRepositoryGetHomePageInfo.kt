package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Headers are fetched at call time, so later header changes apply.
 */
suspend fun getHomePageInfo(): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getHomePageInfo(globalHeaders)
}
