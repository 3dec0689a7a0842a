/*
 * Wraps the service's quitFleet call so that callers don't need to pass the shared headers.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getQueryFleetInfoUsingGETRequest() =
    GeminiRetrofitClient.instance.service.quitFleet(Constants.globalHeaders)
