/*
 * Extension on AuthenticationViewModel that fetches third-party data from the repository and
 * passes the response to executeResponse.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.loadThirdParty(type: Int) {

    val response = repository.getThirdParty()
    // The error branch wraps the response's code and message, and type is only forwarded to
    // thirdPartySuccess.
    executeResponse(
        response = response,
        success = { thirdPartySuccess(response, type) },
        error = {
            mThirdPartyError.value =
                ResponseThrowable(
                    response.errorCode,
                    response.errorMsg
                )
        })
}
