package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Result is Any?, so callers must cast before reading fields.
 */
suspend fun getCarBrands(): Any? {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCarBrands(globalHeaders)
}
