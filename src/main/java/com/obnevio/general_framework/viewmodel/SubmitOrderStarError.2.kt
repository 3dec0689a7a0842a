package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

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
