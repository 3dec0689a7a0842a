package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

class GetCityListSuccess(private val viewModel: AuthenticationViewModel, private val response: HttpResult) {
    suspend operator fun invoke() {
        // Publishes the raw data payload unchanged; parsing is left to observers.
        viewModel.mCityListSuccess.value = response.data
    }
}
