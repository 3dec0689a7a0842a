/*
 * Calls the service's withdrawVehicleUpdate with only the shared global headers, no map, and
 * returns what it produces.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun withdrawVehicleUpdateRequest()
    = GeminiRetrofitClient.instance.service.withdrawVehicleUpdate(Constants.globalHeaders)
