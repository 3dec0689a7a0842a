/*
 * Writes the fixed string "success" to mSaveDrivingLicenceSuccess, carrying nothing from the
 * response.
 */
package com.obnevio.general_framework.viewmodel

class SaveDrivingLicenceSuccessBlock(private val viewModel: AuthenticationViewModel) {
    suspend fun invoke() {
        viewModel.mSaveDrivingLicenceSuccess.value = "success"
    }

}
