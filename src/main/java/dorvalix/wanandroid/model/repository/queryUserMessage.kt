/*
 * Requests user messages from the shared Retrofit service; the caller's parameter map is forwarded
 * as given with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import java.util.HashMap

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryUserMessageRequest(hashMap: HashMap<String, Any>) = GeminiRetrofitClient.instance.service.queryUserMessage(
    Constants.getGlobalHeaders(), hashMap)
