package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Forwards the map to getprofitAll; unlike getprofit, this targets getprofitAll, not getprofitMx.
 */
internal suspend fun GeminiRepository.getprofitALL(hashMap: HashMap<String, Any>):Any?{
           return GeminiRetrofitClient.instance.service.getprofitAll(Constants.getGlobalHeaders(),hashMap)
}
