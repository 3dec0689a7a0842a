package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Takes no arguments; the request carries nothing but the current global headers.
 */
internal suspend fun GeminiRepository.loginOut():Any?{
           return GeminiRetrofitClient.instance.service.loginOut(Constants.getGlobalHeaders())
}
