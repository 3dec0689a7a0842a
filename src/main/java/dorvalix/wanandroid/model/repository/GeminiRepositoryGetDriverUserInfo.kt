/*
 * Fetches driver user info from the remote service with the shared global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.DriverUserInfoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Result is passed back with no parsing or checks.
 */
suspend fun getDriverUserInfoRequest(): HttpResult<DriverUserInfoBean> {
    // Client and headers are read anew on each call, not cached in this function.
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getDriverUserInfo(globalHeaders)
}
