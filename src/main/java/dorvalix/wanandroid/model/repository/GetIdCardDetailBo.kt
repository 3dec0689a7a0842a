package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns the untyped service result, so callers must cast it themselves.
 */
suspend fun getIdCardDetailBo(): Any? =
    GeminiRetrofitClient.instance.service.getIdCardDetailBo(
        Constants.getGlobalHeaders(),
    )
