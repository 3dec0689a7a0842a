/*
 * Fetches the entries for one series id; the id is passed through unvalidated, so zero or negative
 * values reach the service as given.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getListBySeriesIdRequest(seriesId: Int): HttpResult<List<CarBrandsTypeDetailBean>> =
    GeminiRetrofitClient.instance.service.getListBySeriesId(
        Constants.getGlobalHeaders(),
        seriesId,
    )
