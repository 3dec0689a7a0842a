/*
 * Fetches an SMS verify code for a phone and type, and reports the result through the view model's
 * LiveData.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestSMSVerifyCode(viewModel: LoginViewModel, phone: String, type: Int) {

    //请求并处理请求
    val smsVerifyCode = viewModel.repository.getSMSVerifyCode(phone, type)
    // The first block posts a fixed marker string, and the second wraps the response's error code
    // and message.
    viewModel.executeResponse(smsVerifyCode, {
        viewModel.smSSuccess.value = "success"
    }) {
        viewModel.smSError.value = ResponseThrowable(smsVerifyCode.errorCode, "" + smsVerifyCode.errorMsg)
    }
}
