package com.obnevio.general_framework.viewmodel

internal suspend fun AuthenticationViewModel.submitLicenseReview() {
    val response = repository.submitLicenseReview()

    // The failure lambda captures the response so its error code and message are passed on.
    executeResponse(response, { submitLicenseReviewSuccess() }, { submitLicenseReviewFailure(response) })
}
