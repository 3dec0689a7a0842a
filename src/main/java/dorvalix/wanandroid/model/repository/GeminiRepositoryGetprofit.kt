package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Global headers are fetched on every call; the map is forwarded unchanged to getprofitMx.
 */
internal suspend fun GeminiRepository.getprofit(hashMap: HashMap<String, Any>):Any?{
           return GeminiRetrofitClient.instance.service.getprofitMx(Constants.getGlobalHeaders(),hashMap)
}
