/*
 * Submits a driver password change as a caller-built map with the global headers; the service's
 * reply is typed as a Boolean.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.modifyDriverPasswordRequest(hashMap: HashMap<String, Any>): HttpResult<Boolean> {
           return GeminiRetrofitClient.instance.service.modifyDriverPassword(Constants.getGlobalHeaders(),hashMap)
}
