/*
 * The extension and the invokable class both set mSubmitOrderStarSuccess on a view model to the
 * fixed string "success".
 */
package com.obnevio.general_framework.viewmodel

fun MainViewModel.submitOrderStarSuccess(){
    mSubmitOrderStarSuccess.value = "success"
}

internal class SubmitOrderStarSuccess(
    private val request: SubmitOrderStarRequest
) {
    suspend operator fun invoke() {
        request.viewModel.mSubmitOrderStarSuccess.value = "success"
    }
}
