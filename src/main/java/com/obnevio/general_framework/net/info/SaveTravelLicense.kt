/*
 * Sends travel license info to the backend in two ways. The view-model extension goes through its
 * repository and hands the response to success or error blocks. The internal function calls the
 * Retrofit service directly with the shared global headers.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.general_framework.viewmodel.SaveTravelLicenseErrorBlock
import com.obnevio.general_framework.viewmodel.SaveTravelLicenseSuccessBlock
import com.obnevio.general_framework.net.info.SaveTravelLicenseInfo
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

suspend fun AuthenticationViewModel.saveTravelLicenseRequest(saveDriverLicenseInfo: SaveTravelLicenseInfo) {
    val response = repository.saveTravelLicense(saveDriverLicenseInfo)
    // Only the error callback passes the response on to its block. The success block gets just the
    // view model.
    executeResponse(
        response,
        { SaveTravelLicenseSuccessBlock(this@saveTravelLicenseRequest).invoke() },
        { SaveTravelLicenseErrorBlock(this@saveTravelLicenseRequest, response).invoke() }
    )
}

internal suspend fun saveTravelLicenseRequest(info: SaveTravelLicenseInfo) =
    GeminiRetrofitClient.instance.service.saveTravelLicense(Constants.globalHeaders, info)
