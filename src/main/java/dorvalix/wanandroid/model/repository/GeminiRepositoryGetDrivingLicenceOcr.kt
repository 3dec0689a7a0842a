/*
 * Sends a RequestIdCardInfo with the shared global headers to the remote driving licence OCR call
 * and returns its HttpResult.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OcrDriverLicenceBean
import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun getDrivingLicenceOcrRequest(info: RequestIdCardInfo): HttpResult<OcrDriverLicenceBean> {
    val service = GeminiRetrofitClient.instance.service
    val globalHeaders = Constants.globalHeaders
    // info is passed on as given; nothing here checks it.
    return service.getDrivingLicenceOcr(globalHeaders, info)
}
