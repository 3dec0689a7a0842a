/*
 * Sends the driving licence info through the view model's repository and hands the response to the
 * view model's executeResponse.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.SaveDriverLicenseInfo

class SaveDrivingLicenceBlock(private val viewModel: AuthenticationViewModel,private val info: SaveDriverLicenseInfo) {
    suspend fun invoke() {
        val response = viewModel.repository.saveDrivingLicence(info)
        // The error lambda receives this same response, so its errorCode and errorMsg reach
        // SaveDrivingLicenceErrorBlock.
        viewModel.executeResponse(response,{ SaveDrivingLicenceSuccessBlock(viewModel).invoke() }, { SaveDrivingLicenceErrorBlock(viewModel,response).invoke() })
    }
}
