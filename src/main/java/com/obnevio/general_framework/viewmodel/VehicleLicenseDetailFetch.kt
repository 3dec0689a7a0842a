/*
 * Requests the vehicle travel license detail from the repository, then passes executeResponse its
 * success and failure handlers.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun AuthenticationViewModel.fetchVehicleLicenseDetail() {
    val response = repository.getVehicleTravelLicensDetailBo()
    executeResponse(
        response,
        { vehicleLicenseDetailSuccess(response) },
        { vehicleLicenseDetailFailure(response) },
    )
}
