/*
 * Calls getRunningOrder on the shared service instance and adds Constants.globalHeaders to each
 * call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getRunningOrderRequest() =
    GeminiRetrofitClient.instance.service.getRunningOrder(Constants.globalHeaders)
