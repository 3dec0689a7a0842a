/*
 * Sends the given map with the shared global headers to the service's submitDriverClause; it
 * suspends, so call it from a coroutine.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun submitDriverClauseRequest(hashMap: HashMap<String, Any>)
    = GeminiRetrofitClient.instance.service.submitDriverClause(Constants.globalHeaders,hashMap)
