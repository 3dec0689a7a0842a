/*
 * Forwards the caller's ID card info to the service's OCR call and returns the typed result
 * unchanged.
 */
package dorvalix.wanandroid.model.repository

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OcrIdCardBean
import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Global headers are read anew on every call, and nothing here catches a failure.
 */
suspend fun getIdCardOcrRequest(info: RequestIdCardInfo): HttpResult<OcrIdCardBean> =
    GeminiRetrofitClient.instance.service.getIdCardOcr(
        Constants.getGlobalHeaders(),
        info,
    )
