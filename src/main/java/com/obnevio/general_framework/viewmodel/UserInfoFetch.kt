/*
 * Loads the driver's user info through the view model's repository and stores either its data or a
 * code-and-message error in the matching view model holder.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal class UserInfoFetch(private val viewModel: UserViewModel) {
    suspend fun run() {
        viewModel.executeResponse(
            viewModel.repository.getDriverUserInfo(),
            {
                viewModel.mDriverUserInfoSuccess.value = it.data
            },
            {
                viewModel.mDriverUserInfoError.value = ResponseThrowable(it.errorCode, it.errorMsg)
            }
        )
    }
}
