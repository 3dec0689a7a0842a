package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

class GetDrivingLicenceOcrSuccess(private val viewModel: AuthenticationViewModel, private val response: HttpResult) {
    suspend operator fun invoke() {
        // Stores response.data as is; a null payload is stored too.
        viewModel.mDrivingLicenceOcrSuccess.value = response.data
    }
}
