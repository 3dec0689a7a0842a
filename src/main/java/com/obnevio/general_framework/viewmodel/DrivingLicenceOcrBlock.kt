package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.RequestIdCardInfo

class DrivingLicenceOcrBlock(private val viewModel: AuthenticationViewModel, private val info: RequestIdCardInfo) {
    suspend fun execute() {
        val response = viewModel.repository.getDrivingLicenceOcr(info)
        // The error branch wraps this same response's errorCode and errorMsg in a
        // ResponseThrowable for observers of mDrivingLicenceOcrError.
        viewModel.executeResponse(response,
            { GetDrivingLicenceOcrSuccess(viewModel, response)() },
            { GetDrivingLicenceOcrError(viewModel, response)() })
    }
}
