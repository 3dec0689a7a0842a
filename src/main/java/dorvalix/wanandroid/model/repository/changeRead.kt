/*
 * Forwards a message id to the service's changeRead call with the global headers and returns its
 * HttpResult<String> unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun changeReadRequest(messageId: String): HttpResult<String> {
    val client = GeminiRetrofitClient.getInstance()
    return client.service.changeRead(Constants.globalHeaders, messageId)
}
