package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveVehicleTransCertificateInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

/**
 * Suspends until the service returns; the headers come from Constants on every call.
 */
internal suspend fun saveVehicleTransCertificateInfoRequest(info: SaveVehicleTransCertificateInfo) =
    GeminiRetrofitClient.instance.service.saveVehicleTransCertificateInfo(Constants.globalHeaders,info)
