/*
 * Submits a license review through the repository and hands the response to executeResponse with
 * success and failure callbacks.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.submitLicenseReviewSuccess

internal suspend fun AuthenticationViewModel.requestSubmitLicenseReview() {
    val response = repository.submitLicenseReview()

    // The failure callback captures the response so its error fields can be read.
    executeResponse(response, { submitLicenseReviewSuccess() }, { submitLicenseReviewFailure(response) })
}
