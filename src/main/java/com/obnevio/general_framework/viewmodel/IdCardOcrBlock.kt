/*
 * Sends the supplied RequestIdCardInfo to the repository's ID card OCR call, then publishes either
 * the response data or a ResponseThrowable on the view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * The info is fixed at construction and is reused unchanged by every execute call.
 */
class IdCardOcrBlock(private val viewModel: AuthenticationViewModel, private val info: RequestIdCardInfo) {
    suspend fun execute() {
        val response = viewModel.repository.getIdCardOcr(info)
        viewModel.executeResponse(response,
            { viewModel.mIdCardOcrInfoSuccess.value = response.data },
            { viewModel.mIdCardOcrInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
        )
    }
}
