/*
 * Sends driver net car license info through the repository and reports the outcome on two LiveData
 * fields: a fixed "success" string, or a ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.SaveDriverNetCarLicenseInfo
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.requestSaveDriverNetCarLicense(info: SaveDriverNetCarLicenseInfo) {
    val result = repository.saveDriverNetCarLicense(info)
    executeResponse(result, {
        mSaveDriverNetCarLicenseSuccess.value = "success"
    }, {
        // The failure carries the response's own errorCode and errorMsg, so observers see the
        // server's reason.
        mSaveDriverNetCarLicenseError.value = ResponseThrowable(result.errorCode, result.errorMsg)
    })
}
