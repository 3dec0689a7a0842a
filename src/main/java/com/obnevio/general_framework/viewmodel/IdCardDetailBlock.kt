/*
 * Fetches ID card detail from the view model's repository, and executeResponse routes it into the
 * success or error value holder.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

class IdCardDetailBlock(private val viewModel: AuthenticationViewModel) {
    suspend fun execute() {
        val response = viewModel.repository.getIdCardDetailBo()
        // On failure, the response's errorCode and errorMsg are wrapped in a ResponseThrowable.
        viewModel.executeResponse(response,
            { viewModel.mIdCardDetailSuccess.value = response.data },
            { viewModel.mIdCardDetailError.value = ResponseThrowable(response.errorCode, response.errorMsg) })
    }
}
