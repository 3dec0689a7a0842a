/*
 * Builds a ResponseThrowable from a failed license review response's error code and message and
 * stores it in mSubmitLicenseReviewError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.submitLicenseReviewFailure(response: HttpResult<*>) {
    mSubmitLicenseReviewError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
