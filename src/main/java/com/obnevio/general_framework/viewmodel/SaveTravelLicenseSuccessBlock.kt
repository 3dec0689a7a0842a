/*
 * Writes the fixed string "success" to mSaveTravelLicenseSuccess, carrying nothing from the
 * response.
 */
package com.obnevio.general_framework.viewmodel

class SaveTravelLicenseSuccessBlock(private val viewModel: AuthenticationViewModel) {
    suspend fun invoke() {
        viewModel.mSaveTravelLicenseSuccess.value = "success"
    }

}
