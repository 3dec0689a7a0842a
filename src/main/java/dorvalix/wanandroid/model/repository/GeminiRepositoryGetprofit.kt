/*
 * Requests account profit data by sending a caller-built parameter map and the global headers to
 * the service's getprofitMx call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.AccountProfitDtoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.getprofitRequest(hashMap: HashMap<String, Any>): HttpResult<AccountProfitDtoBean> {
           // This function adds no keys to the map.
           return GeminiRetrofitClient.instance.service.getprofitMx(Constants.getGlobalHeaders(),hashMap)
}
