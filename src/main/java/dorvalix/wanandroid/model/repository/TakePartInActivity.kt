/*
 * Suspending wrapper handing the given map plus the shared global headers to the service's
 * takePartInActivity and returning its result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun takePartInActivityRequest(hashMap: HashMap<String, Any>) =
    GeminiRetrofitClient.instance.service.takePartInActivity(Constants.globalHeaders,hashMap)
