/*
 * Calls the service's ttsconfigCity with only the shared global headers and no arguments,
 * returning its result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun ttsConfigCityRequest()
    = GeminiRetrofitClient.instance.service.ttsconfigCity(Constants.globalHeaders)
