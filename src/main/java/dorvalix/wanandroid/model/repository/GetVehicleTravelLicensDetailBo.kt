/*
 * Calls getVehicleTravelLicensDetailBo on the shared service instance, passes
 * Constants.globalHeaders and returns its result.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getVehicleTravelLicensDetailBoRequest() =
    GeminiRetrofitClient.instance.service.getVehicleTravelLicensDetailBo(Constants.globalHeaders)
