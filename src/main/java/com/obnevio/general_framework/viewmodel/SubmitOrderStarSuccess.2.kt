package com.obnevio.general_framework.viewmodel

internal class SubmitOrderStarSuccess(
    private val request: SubmitOrderStarRequest
) {
    suspend operator fun invoke() {
        // Posts a constant marker string; no response data reaches observers.
        request.viewModel.mSubmitOrderStarSuccess.value = "success"
    }
}
