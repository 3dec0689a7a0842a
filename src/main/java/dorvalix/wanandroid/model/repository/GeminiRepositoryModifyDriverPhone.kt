/*
 * Submits a driver phone change as a ModifyDriverPhoneDto rather than a map, along with the global
 * headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.LoginBean
import com.obnevio.general_framework.net.info.ModifyDriverPhoneDto
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

internal suspend fun GeminiRepository.modifyDriverPhoneRequest(modifyDriverPhoneDto: ModifyDriverPhoneDto): HttpResult<LoginBean> {
           // The reply is typed LoginBean, the same type the login call returns.
           return GeminiRetrofitClient.instance.service.modifyDriverPhone(Constants.getGlobalHeaders(),modifyDriverPhoneDto)
}
