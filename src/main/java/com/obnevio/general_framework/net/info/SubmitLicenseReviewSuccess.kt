/*
 * Records a successful license review submission by setting mSubmitLicenseReviewSuccess to
 * "success".
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

fun AuthenticationViewModel.submitLicenseReviewSuccess() {
    mSubmitLicenseReviewSuccess.value = "success"
}
