/*
 * Submits a withdrawal of amountInt to aliPayAccount through the repository. It passes the
 * response to executeResponse with callbacks that build SetWithdrawSuccess or SetWithdrawError
 * around this request. viewModel is public so that those handlers can reach it.
 */
package com.obnevio.general_framework.viewmodel

internal class SetWithdrawRequest(
    val viewModel: UserViewModel,
    private val aliPayAccount: String,
    private val amountInt: Int
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.setWithdraw(aliPayAccount, amountInt)
        viewModel.executeResponse(response, {
            SetWithdrawSuccess(this@SetWithdrawRequest)()
        }, {
            SetWithdrawError(this@SetWithdrawRequest, response)()
        })
    }
}
