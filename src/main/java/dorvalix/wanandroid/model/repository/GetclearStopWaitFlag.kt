/*
 * Calls clearStopWaitFlag on the shared service, sends the global headers and returns the call's
 * result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getclearStopWaitFlagRequest() =
    GeminiRetrofitClient.instance.service.clearStopWaitFlag(Constants.globalHeaders)
