package com.obnevio.general_framework.viewmodel

internal class ThirdPartyFetch(private val viewModel: UserViewModel, private val type: Int) {
    suspend fun run() {
        // Success sets only the success holder (the config paired with type) and failure only the
        // error one, so observers need both.
        viewModel.executeResponse(viewModel.repository.getThirdParty(),{
            ThirdPartySuccess(viewModel, type, it)()
        },{
            ThirdPartyError(viewModel, it)()
        })
    }
}
