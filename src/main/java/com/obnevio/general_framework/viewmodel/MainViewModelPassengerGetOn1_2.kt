/*
 * Turns a failed boarding HttpResult into a ResponseThrowable with the same errorCode and
 * errorMsg, and stores it in the view model's mPassengerGetOnError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mainViewModelPassengerGetOn1_2(viewModel: MainViewModel,data: HttpResult<Void>) {
    viewModel.mPassengerGetOnError.value = ResponseThrowable(
        errorCode = data.errorCode, errorMsg = data.errorMsg
    )
}
