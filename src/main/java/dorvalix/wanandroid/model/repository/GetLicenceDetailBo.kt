package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * The global headers are fetched anew on every call, not cached here.
 */
suspend fun getLicenceDetailBo(): Any? =
    GeminiRetrofitClient.instance.service.getLicenceDetailBo(
        Constants.getGlobalHeaders(),
    )
