/*
 * Fetches licence detail through the model's repository, then executeResponse decides whether the
 * data goes to mLicenceDetailSuccess or a ResponseThrowable built from the error code and message
 * goes to mLicenceDetailError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

class LicenceDetailBoFetch(private val model: AuthenticationViewModel) {
    suspend fun fetch() {
        val response = model.repository.getLicenceDetailBo()
        model.executeResponse(response, { model.mLicenceDetailSuccess.value = response.data },
            { model.mLicenceDetailError.value = ResponseThrowable(response.errorCode, response.errorMsg) })

    }
}
