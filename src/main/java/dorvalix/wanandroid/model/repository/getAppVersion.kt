/*
 * Passes the caller's map to the service's appVersion call with the global headers; the map's keys
 * and values are not checked here.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.VersionBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getAppVersionRequest(map: HashMap<String, Any>): HttpResult<VersionBean> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.appVersion(Constants.globalHeaders, map)
}
