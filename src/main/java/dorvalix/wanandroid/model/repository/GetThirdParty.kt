/*
 * Calls getThirdParty on the shared service with the global headers and returns its result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getThirdPartyRequest() =
    GeminiRetrofitClient.instance.service.getThirdParty(Constants.globalHeaders)
