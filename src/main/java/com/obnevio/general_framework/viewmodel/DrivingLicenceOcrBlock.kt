package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.RequestIdCardInfo
import com.obnevio.lib_base.network.ResponseThrowable

class DrivingLicenceOcrBlock(private val viewModel: AuthenticationViewModel, private val info: RequestIdCardInfo) {
    suspend fun execute() {
        val response = viewModel.repository.getDrivingLicenceOcr(info)
        // The error branch wraps this same response's errorCode and errorMsg in a
        // ResponseThrowable for observers of mDrivingLicenceOcrInfoError.
        viewModel.executeResponse(response,
            { viewModel.mDrivingLicenceOcrInfoSuccess.value = response.data },
            { viewModel.mDrivingLicenceOcrInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg) })
    }
}
