/*
 * Fetches logout through the repository, then gives the response to executeResponse with a success
 * block and an error block, one of which it runs.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

/**
 * 协程 退出登录
 */
internal class LoginOutCoroutine(
    private val viewModel: UserViewModel
)
{

    suspend fun run()
    {
        val response: HttpResult<Void> = viewModel.repository.loginOut()
        viewModel.executeResponse(response = response, {
            LoginOutSuccessBlock(viewModel).run()
        }, {
            LoginOutErrorBlock(viewModel, response).run()
        })
    }
}
