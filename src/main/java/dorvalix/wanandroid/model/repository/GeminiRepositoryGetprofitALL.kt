/*
 * Requests a profit result typed AccountProfitDtoAllBean by sending a caller-built map and the
 * global headers to the service's getprofitAll call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.AccountProfitDtoAllBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.getprofitALLRequest(hashMap: HashMap<String, Any>): HttpResult<AccountProfitDtoAllBean> {
           return GeminiRetrofitClient.instance.service.getprofitAll(Constants.getGlobalHeaders(),hashMap)
}
