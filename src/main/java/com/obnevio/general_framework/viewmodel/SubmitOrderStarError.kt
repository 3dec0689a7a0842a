package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

fun MainViewModel.submitOrderStarError(response: HttpResult<Void>){
    // Wraps the response's errorCode and errorMsg into one ResponseThrowable for observers.
    mSubmitOrderStarError.value = ResponseThrowable(response.errorCode, response.errorMsg)

}

internal class SubmitOrderStarError(
    private val request: SubmitOrderStarRequest,
    private val response: HttpResult<Void>
) {
    suspend operator fun invoke() {
        // The code and message are taken from the HttpResult<Void> unchanged, even if they are empty.
        request.viewModel.mSubmitOrderStarError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
