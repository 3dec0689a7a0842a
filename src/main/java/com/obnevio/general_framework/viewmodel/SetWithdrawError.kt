/*
 * Wraps a withdraw response's errorCode and errorMsg in a ResponseThrowable and stores it in
 * mWithdrawError on the request's view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal class SetWithdrawError(
    private val request: SetWithdrawRequest,
    private val response: HttpResult<Void>
) {
    suspend operator fun invoke() {
        request.viewModel.mWithdrawError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
