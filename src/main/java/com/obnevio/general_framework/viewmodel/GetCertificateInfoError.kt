/*
 * Wraps a certificate-info response's error code and message in a ResponseThrowable and assigns it
 * to the view model's certificate-info error value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class GetCertificateInfoError(private val viewModel: AuthenticationViewModel, private val response: HttpResult<*>) {
    suspend operator fun invoke() {
        viewModel.mCertificateInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
