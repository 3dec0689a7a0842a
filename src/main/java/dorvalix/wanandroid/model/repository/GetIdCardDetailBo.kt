package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.IdCardDetailBo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Returns the service result as is, typed by the service method.
 */
suspend fun getIdCardDetailBoRequest(): HttpResult<IdCardDetailBo> =
    GeminiRetrofitClient.instance.service.getIdCardDetailBo(
        Constants.getGlobalHeaders(),
    )
