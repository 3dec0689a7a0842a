/*
 * Queries driver activities using the caller's map of parameters plus the global headers,
 * returning the typed list result without catching any failure.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient
import java.util.HashMap

suspend fun getQueryDriverActivityRequest(hashMap: HashMap<String, Any>): HttpResult<List<DriverActivityBean>> =
    GeminiRetrofitClient.instance.service.getQueryDriverActivity(
        Constants.getGlobalHeaders(),
        hashMap,
    )
