package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns Any?; callers must handle a null and cast the rest.
 */
suspend fun getBalance(): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.getBalance(Constants.globalHeaders)
}
