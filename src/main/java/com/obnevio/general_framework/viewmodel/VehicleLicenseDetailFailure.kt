/*
 * Publishes a failed vehicle-license-detail response's error code and message as a
 * ResponseThrowable in mVehicleTravelLicensDetailBoError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.vehicleLicenseDetailFailure(response: HttpResult<*>) {
    mVehicleTravelLicensDetailBoError.value = ResponseThrowable(
        response.errorCode,
        response.errorMsg
    )
}
