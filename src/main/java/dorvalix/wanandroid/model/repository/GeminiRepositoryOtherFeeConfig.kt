package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * orderId is passed through as given; an empty string is not rejected here.
 */
internal suspend fun GeminiRepository.otherFeeConfig(orderId: String):Any?{
           return GeminiRetrofitClient.instance.service.otherFeeConfig(Constants.getGlobalHeaders(),orderId)
}
