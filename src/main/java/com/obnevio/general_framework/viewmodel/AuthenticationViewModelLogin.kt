package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Runs inside AuthenticationViewModel.login's launchGo, so the request is cancelled when the
 * ViewModel is cleared.
 */
internal suspend fun AuthenticationViewModel.requestLogin(phoneNumber: String, verifyCode: String, deviceId: String) {
    val response = repository.login(phoneNumber, verifyCode, deviceId)
    executeResponse(response, { loginSuccess(response) }, {
        mLoginErrMsg.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
