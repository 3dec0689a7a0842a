/*
 * Fetches the entries for one brand id, sending the id with the global headers and returning the
 * typed list result without checks.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CarBrandsDetailBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getListByBrandIdRequest(brandId: Int): HttpResult<List<CarBrandsDetailBean>> =
    GeminiRetrofitClient.instance.service.getListByBrandId(
        Constants.getGlobalHeaders(),
        brandId,
    )
