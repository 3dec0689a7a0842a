/*
 * Fetches the driver report list from the remote service, sending only the shared global headers,
 * and returns the resulting HttpResult without inspecting it.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getDriverReportListRequest(): HttpResult<List<DriverReportBean>> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getDriverReportList(globalHeaders)
}
