/*
 * Asks the service to log out, sending only the global headers; the Void result type means no
 * payload is expected.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.loginOutRequest(): HttpResult<Void> {
           return GeminiRetrofitClient.instance.service.loginOut(Constants.getGlobalHeaders())
}
