/*
 * Marks logout success by setting loginOutSuccess to the fixed string "success".
 */
package com.obnevio.general_framework.viewmodel

internal class LoginOutSuccessBlock(private val viewModel: UserViewModel)
{
    suspend fun run()
    {
        viewModel.loginOutSuccess.value = "success"
    }
}
