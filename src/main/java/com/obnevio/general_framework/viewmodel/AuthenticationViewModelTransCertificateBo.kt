/*
 * Fetches the trans certificate record and publishes either its data on mTransCertificateBoSuccess
 * or a ResponseThrowable built from the error code and message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.loadTransCertificateBo() {

    val response = repository.getTransCertificateBo()
    executeResponse(
        response = response,
        success = { mTransCertificateBoSuccess.value = response.data },
        error = {
            mTransCertificateBoError.value =
                ResponseThrowable(
                    response.errorCode,
                    response.errorMsg
                )
        })
}
