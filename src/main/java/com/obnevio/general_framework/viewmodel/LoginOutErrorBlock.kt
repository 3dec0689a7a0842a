/*
 * Reports a failed logout by setting loginOutError to a ResponseThrowable built from the
 * response's errorCode and errorMsg.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal class LoginOutErrorBlock(private val viewModel: UserViewModel, private val response: HttpResult<Void>)
{
    suspend fun run()
    {
        viewModel.loginOutError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
