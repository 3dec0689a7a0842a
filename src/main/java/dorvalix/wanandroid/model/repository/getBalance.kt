package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns the service's HttpResult as is; the result is not checked here.
 */
suspend fun getBalanceRequest(): HttpResult<BalanceBean> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.getBalance(Constants.globalHeaders)
}
