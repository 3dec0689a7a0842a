package com.obnevio.general_framework.net.info

fun AuthenticationViewModel.submitLicenseReviewSuccess() {
    // Observers receive the constant "success", with no data from a response.
    mSubmitLicenseReviewSuccess.value = "success"
}
