package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CarBrandsBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Result is the service's typed HttpResult, so callers read fields without casting.
 */
suspend fun getCarBrandsRequest(): HttpResult<List<CarBrandsBean>> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    return service.getCarBrands(globalHeaders)
}
