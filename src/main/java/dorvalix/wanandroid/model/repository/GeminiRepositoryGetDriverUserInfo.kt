package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Result is passed back as Any? with no parsing or checks.
 */
suspend fun getDriverUserInfo(): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getDriverUserInfo(globalHeaders)
}
