/*
 * Requests licence details from the service, passing only the global headers read at call time,
 * and returns the typed result untouched.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.LicenceDetailBo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getLicenceDetailBoRequest(): HttpResult<LicenceDetailBo> =
    GeminiRetrofitClient.instance.service.getLicenceDetailBo(
        Constants.getGlobalHeaders(),
    )
