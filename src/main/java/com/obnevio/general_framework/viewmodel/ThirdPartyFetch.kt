package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

private class ThirdPartyFetch(private val viewModel: UserViewModel, private val type: Int) {
    suspend fun run() {
        // Success sets only the success holder and failure only the error one, so observers need
        // both.
        viewModel.executeResponse(viewModel.repository.getThirdParty(),{
            viewModel.mThirdPartySuccess.value = it.data
        },{
            viewModel.mThirdPartyError.value = ResponseThrowable(it.errorCode, it.errorMsg)
        })
    }
}
