/*
 * Stores the fixed string "success" in mWithdrawSuccess on the request's view model.
 */
package com.obnevio.general_framework.viewmodel

internal class SetWithdrawSuccess(
    private val request: SetWithdrawRequest
) {
    suspend operator fun invoke() {
        request.viewModel.mWithdrawSuccess.value = "success"
    }
}
