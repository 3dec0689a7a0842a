package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * messageId is passed on unchecked, so an empty value reaches the service.
 */
suspend fun changeRead(messageId: String): Any? {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.changeRead(Constants.globalHeaders, messageId)
}
