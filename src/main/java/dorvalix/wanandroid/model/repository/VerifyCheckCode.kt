/*
 * Sends the given map with the shared global headers to the service's verifyCheckCode and returns
 * that call's result directly.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun verifyCheckCodeRequest(hashMap: HashMap<String, Any>)
    = GeminiRetrofitClient.instance.service.verifyCheckCode(Constants.globalHeaders,hashMap)
