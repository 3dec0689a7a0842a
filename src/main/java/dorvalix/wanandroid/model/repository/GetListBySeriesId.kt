package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * seriesId goes to the service as given, with no range check here.
 */
suspend fun getListBySeriesId(seriesId: Int): Any? =
    GeminiRetrofitClient.instance.service.getListBySeriesId(
        Constants.getGlobalHeaders(),
        seriesId,
    )
