/*
 * Passes the caller's map and the shared global headers to the service's uploadPathPoint; being
 * suspending, it needs a coroutine.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun uploadPathPointRequest(hashMap: HashMap<String, Any>)
    = GeminiRetrofitClient.instance.service.uploadPathPoint(Constants.globalHeaders,hashMap)
