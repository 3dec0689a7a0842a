package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the other-fee config for an order and publishes the result or the error to the view model.
 */
suspend fun CoroutineScope.mainViewModelOtherFeeConfigForExpenseConfirmation1(
    viewModel: MainViewModel,
    orderId: String,
) {
    val response = viewModel.repository.otherFeeConfig(orderId)
    // The first lambda stores the whole response; the second builds a ResponseThrowable from its
    // code and message instead.
    viewModel.executeResponse(response, {
        viewModel.mOtherFeeConfigSuccess.value = response
    }, {
        viewModel.mOtherFeeConfigError.value = ResponseThrowable(
            errorCode = response.errorCode, errorMsg = response.errorMsg
        )
    })
}
