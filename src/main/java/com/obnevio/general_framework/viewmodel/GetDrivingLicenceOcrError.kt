/*
 * Wraps a driving-licence OCR response's error code and message in a ResponseThrowable and assigns
 * it to the view model's OCR error value; any payload type is accepted.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class GetDrivingLicenceOcrError(private val viewModel: AuthenticationViewModel, private val response: HttpResult<*>) {
    suspend operator fun invoke() {
        viewModel.mDrivingLicenceOcrError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
