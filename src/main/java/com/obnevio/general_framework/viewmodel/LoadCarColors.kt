/*
 * Fetches car colors and passes the response, with two handlers, to executeResponse.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

suspend fun AuthenticationViewModel.loadCarColors() {
    val response = repository.getCarColors()
    executeResponse(response, {
        // This lambda stores the data; the next wraps errorCode and errorMsg.
        mCarColorsSuccess.value = response.data
    }, {
        // 错误
        mCarColorsError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
