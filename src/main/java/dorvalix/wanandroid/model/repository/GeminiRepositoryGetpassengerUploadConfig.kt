package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns the untyped service result, so callers must cast it; service errors propagate uncaught.
 */
internal suspend fun GeminiRepository.getpassengerUploadConfig(orderId: String):Any?{
           return GeminiRetrofitClient.instance.service.passengerUploadConfig(Constants.getGlobalHeaders(),orderId)
}
