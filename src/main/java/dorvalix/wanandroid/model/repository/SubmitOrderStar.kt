/*
 * Forwards the caller's map and the shared global headers to the service's submitOrderStar,
 * returning that call's result unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun submitOrderStarRequest(hashMap: HashMap<String, Any>)
    = GeminiRetrofitClient.instance.service.submitOrderStar(Constants.globalHeaders,hashMap)
