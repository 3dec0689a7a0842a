/*
 * Sends a RequestIdCardInfo unchanged to getTravelLicenseOcr, with Constants.globalHeaders read at
 * the time of each call.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getTravelLicenseOcrRequest(info: RequestIdCardInfo) =
    GeminiRetrofitClient.instance.service.getTravelLicenseOcr(Constants.globalHeaders, info)
