/*
 * Sends the given RequestIdCardInfo to the repository's travel-license OCR call and publishes the
 * outcome through the view model's success and error holders.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.loadTravelLicenseOcr(info: RequestIdCardInfo) {

    val response = repository.getTravelLicenseOcr(info)
    // Both branches read the same response, so errorCode and errorMsg come from this call.
    executeResponse(
        response = response,
        success = { mTravelLicenseOcrSuccess.value = response.data },
        error = {
            mTravelLicenseOcrError.value =
                ResponseThrowable(
                    response.errorCode,
                    response.errorMsg
                )
        })
}
