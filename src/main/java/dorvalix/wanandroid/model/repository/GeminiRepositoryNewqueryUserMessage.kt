package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Result is untyped; the caller must cast it and handle any exception from the service.
 */
internal suspend fun GeminiRepository.newqueryUserMessage(hashMap: HashMap<String, Any>):Any?{
           return GeminiRetrofitClient.instance.service.newqueryUserMessage(Constants.getGlobalHeaders(),hashMap)
}
