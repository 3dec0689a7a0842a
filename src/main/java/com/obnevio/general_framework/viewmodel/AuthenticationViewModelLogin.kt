package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.viewModelScope
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.launch

/**
 * Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
 */
fun AuthenticationViewModel.login(phoneNumber: String, verifyCode: String, deviceId: String) = viewModelScope.launch {
    val response = repository.login(phoneNumber, verifyCode, deviceId)
    executeResponse(response, { loginSuccess(response) }, {
        mLoginErrMsg.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
