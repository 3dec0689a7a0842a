/*
 * Calls getVaccinationDetail with the global headers; because it is a suspend function, it must
 * run inside a coroutine.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getVaccinationDetailRequest() =
    GeminiRetrofitClient.instance.service.getVaccinationDetail(Constants.globalHeaders)
