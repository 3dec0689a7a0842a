/*
 * Requests the current authentication status from the remote service with the shared global
 * headers and returns the service's HttpResult to the caller unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.AuthenticationStatusBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getCertificateInfoRequest(): HttpResult<AuthenticationStatusBean> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCertificateInfo(globalHeaders)
}
