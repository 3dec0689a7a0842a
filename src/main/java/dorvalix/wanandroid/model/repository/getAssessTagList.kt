/*
 * Requests a list of AssessCancelTagBean from the service's getAssessTagList call using only the
 * global headers, and returns the HttpResult unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.AssessCancelTagBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getAssessTagListRequest(): HttpResult<List<AssessCancelTagBean>> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.getAssessTagList(Constants.globalHeaders)
}
