/*
 * Sends a login request: the caller's parameter map goes with the global headers to the service,
 * and the reply is typed LoginBean.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.LoginBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.loginRequest(hashMap: HashMap<String, Any>): HttpResult<LoginBean> {
           return GeminiRetrofitClient.instance.service.login(Constants.getGlobalHeaders(),hashMap)
}
