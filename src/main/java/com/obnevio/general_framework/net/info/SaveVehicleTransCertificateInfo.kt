/*
 * Holds the fields for saving a driver's vehicle transport certificate and sends them to the
 * server in two ways. The AuthenticationViewModel extension awaits the repository call and reports
 * the outcome through two of the view model's fields. The internal top-level function posts the
 * same object with Constants.globalHeaders through GeminiRetrofitClient's service.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.general_framework.util.Constants
import dorvalix.wanandroid.model.api.GeminiRetrofitClient

data class SaveVehicleTransCertificateInfo(
    var certificateUrl: String? = null,
    var driverId: Int? = null,
    var transportationCardNumber: String? = null,
    var transportationEndDate: String? = null
)

suspend fun AuthenticationViewModel.saveVehicleTransCertificateInfoRequest(info: SaveVehicleTransCertificateInfo) {
    val response = repository.saveVehicleTransCertificateInfo(info)
    /**
     * executeResponse gets a success lambda and an error lambda. The success branch stores the
     * fixed string "success", and the error branch wraps the response's errorCode and errorMsg in
     * a ResponseThrowable.
     */
    executeResponse(
        response,
        { mSaveVehicleTransCertificateInfoSuccess.value = "success" },
        { mSaveVehicleTransCertificateInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
    )
}

internal suspend fun saveVehicleTransCertificateInfoRequest(info: SaveVehicleTransCertificateInfo) =
    GeminiRetrofitClient.instance.service.saveVehicleTransCertificateInfo(Constants.globalHeaders,info)
