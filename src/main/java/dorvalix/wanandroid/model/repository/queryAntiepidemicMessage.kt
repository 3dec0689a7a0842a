/*
 * Asks the shared Retrofit service for the antiepidemic message, sending only the global headers
 * and no parameters.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants

import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun queryAntiepidemicMessageRequest() = GeminiRetrofitClient.instance.service.queryAntiepidemicMessage(
    Constants.getGlobalHeaders())
