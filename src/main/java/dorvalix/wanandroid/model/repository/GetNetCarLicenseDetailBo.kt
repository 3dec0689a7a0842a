/*
 * Requests NetCarLicenseDetailBo data with only the global headers, read fresh on each call, and
 * returns the service's typed result untouched.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.NetCarLicenseDetailBo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getNetCarLicenseDetailBoRequest(): HttpResult<NetCarLicenseDetailBo> =
    GeminiRetrofitClient.instance.service.getNetCarLicenseDetailBo(
        Constants.getGlobalHeaders(),
    )
