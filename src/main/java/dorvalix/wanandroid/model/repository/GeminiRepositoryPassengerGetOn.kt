/*
 * Sends an OrderOptInfo with the global headers to the service's passengerGetOn call; the Void
 * result type means no payload is expected back.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.passengerGetOnRequest(orderOptInfo: OrderOptInfo): HttpResult<Void> {
           return GeminiRetrofitClient.instance.service.passengerGetOn(Constants.getGlobalHeaders(),orderOptInfo)
}
