/*
 * Loads the driver's user info through the view model's repository and hands the response to a
 * success or error LiveData on the view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestUserInfo(viewModel: LoginViewModel) {
    //请求并处理请求
    val user = viewModel.repository.getDriverUserInfo()
    // The success LiveData is cast to take Any? so the response data can be set without a type
    // check.
    viewModel.executeResponse(user, {
        (viewModel.mDriverUserInfoSuccess as SafeMutableLiveData<Any?>).value = user.data
    }) {
        viewModel.mDriverUserInfoError.value = ResponseThrowable(user.errorCode, user.errorMsg)
    }
}
