/*
 * Queries user messages by passing a caller-built parameter map and the global headers to the
 * service, which returns a list of MessageBean.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.MessageBean
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The caller must handle any exception from the service.
 */
internal suspend fun GeminiRepository.newqueryUserMessageRequest(hashMap: HashMap<String, Any>): HttpResult<List<MessageBean>> {
           return GeminiRetrofitClient.instance.service.newqueryUserMessage(Constants.getGlobalHeaders(),hashMap)
}
