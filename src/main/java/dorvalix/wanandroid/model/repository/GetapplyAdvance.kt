/*
 * Passes a map of values built by the caller to getapplyAdvance, together with the global headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getapplyAdvanceRequest(hashMap: HashMap<String, Any>) =
    GeminiRetrofitClient.instance.service.getapplyAdvance(Constants.globalHeaders, hashMap)
