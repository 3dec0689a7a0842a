package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel

import com.obnevio.general_framework.net.info.SaveVehicleTransCertificateInfo
import com.obnevio.lib_base.network.ResponseThrowable

suspend fun AuthenticationViewModel.saveVehicleTransCertificateInfoRequest(info: SaveVehicleTransCertificateInfo) {
    val response = repository.saveVehicleTransCertificateInfo(info)
    // Success stores only the constant "success". Failure stores a ResponseThrowable built from
    // this same response's errorCode and errorMsg.
    executeResponse(
        response,
        { mSaveVehicleTransCertificateInfoSuccess.value = "success" },
        { mSaveVehicleTransCertificateInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
    )
}
