/*
 * Fetches an OtherFeeConfigBean for one order by sending its id string and the global headers to
 * the service's otherFeeConfig call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.otherFeeConfigRequest(orderId: String): HttpResult<OtherFeeConfigBean> {
           return GeminiRetrofitClient.instance.service.otherFeeConfig(Constants.getGlobalHeaders(),orderId)
}
