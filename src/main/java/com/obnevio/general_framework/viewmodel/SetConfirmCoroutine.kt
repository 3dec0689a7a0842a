/*
 * Confirms an order via the repository, then executeResponse runs either the lambda posting
 * orderVoice or the one posting a ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

suspend fun MainViewModel.setConfirmCoroutine(orderId: String,orderVoice: String) {
    val response = repository.setConfirm(orderId)
    executeResponse(response, { mConfirmSuccess.value = orderVoice }, {
        mConfirmError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
