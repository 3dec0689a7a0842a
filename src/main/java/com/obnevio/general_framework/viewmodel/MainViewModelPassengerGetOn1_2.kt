package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mainViewModelPassengerGetOn1_2(viewModel: MainViewModel,data: HttpResult) {
    // Wraps the result's errorCode and errorMsg in a ResponseThrowable; nothing is thrown.
    viewModel.mPassengerGetOnError.value = ResponseThrowable(
        code = data.errorCode, errMsg = data.errorMsg
    )
}
