/*
 * Fetches the balance from the view model's repository and passes the response to executeResponse
 * with two callbacks: one builds GetBalanceSuccessBlock and the other builds GetBalanceErrorBlock.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 获取用户余额
 * @param viewModel viewModel
 */
class GetBalanceBlock(val viewModel: UserViewModel) {

    suspend operator fun invoke() {
        val response = viewModel.repository.getBalance()
        viewModel.executeResponse(
            response,
            {
                GetBalanceSuccessBlock(this@GetBalanceBlock, response).invoke()
            },
            {
                GetBalanceErrorBlock(this@GetBalanceBlock, response).invoke()
            })
    }
}
