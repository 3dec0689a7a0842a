package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * brandId goes to the service as given, with no range check here.
 */
suspend fun getListByBrandId(brandId: Int): Any? =
    GeminiRetrofitClient.instance.service.getListByBrandId(
        Constants.getGlobalHeaders(),
        brandId,
    )
