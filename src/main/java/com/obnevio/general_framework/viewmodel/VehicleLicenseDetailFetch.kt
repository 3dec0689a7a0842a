package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

internal suspend fun AuthenticationViewModel.fetchVehicleLicenseDetail() {
    // The cast throws ClassCastException if the repository returns another type.
    val response = repository.getVehicleTravelLicensDetailBo() as HttpResult
    executeResponse(
        response,
        { vehicleLicenseDetailSuccess(response) },
        { vehicleLicenseDetailFailure(response) },
    )
}
