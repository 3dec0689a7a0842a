package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo

/**
 * Both outcomes go to helpers; the error handler gets the whole response rather than only its
 * code.
 */
suspend fun AuthenticationViewModel.saveTravelLicenseRequest(saveDriverLicenseInfo: SaveTravelLicenseInfo) {
    val response = repository.saveTravelLicense(saveDriverLicenseInfo)
    executeResponse(
        response,
        { saveTravelLicenseSuccess() },
        { saveTravelLicenseError(response) }
    )
}
