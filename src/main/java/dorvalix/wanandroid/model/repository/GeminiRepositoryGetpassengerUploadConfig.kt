/*
 * Fetches a passenger upload config for one order by passing its id and the global headers to the
 * shared Retrofit service.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.passengerUploadConfigBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns the service result as is; service errors propagate uncaught.
 */
internal suspend fun GeminiRepository.getpassengerUploadConfigRequest(orderId: String): HttpResult<passengerUploadConfigBean> {
           // Headers are read afresh on each call.
           return GeminiRetrofitClient.instance.service.passengerUploadConfig(Constants.getGlobalHeaders(),orderId)
}
