package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Whatever Constants.globalHeaders holds when invoked is sent, with no fallback.
 */
suspend fun getDriverReportList(): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getDriverReportList(globalHeaders)
}
