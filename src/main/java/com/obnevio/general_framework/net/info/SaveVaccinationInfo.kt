/*
 * Defines the vaccination proof payload and a suspend extension on AuthenticationViewModel that
 * sends it through the repository, then sets one of two view-model values to report the outcome.
 */
package com.obnevio.general_framework.net.info

import com.obnevio.general_framework.viewmodel.AuthenticationViewModel
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * The properties have no defaults, so every argument must be given, even if it is null.
 */
data class SaveVaccinationInfo(
    var paperyVoucherOneUrl: String?,
    var paperyVoucherTwoUrl: String?,
    var onlineProveUrl: String?,
    var type: Int?
)

suspend fun AuthenticationViewModel.saveVaccinationInfoRequest(saveVaccinationInfo: SaveVaccinationInfo) {
    val response = repository.saveVccinationInfo(saveVaccinationInfo)
    /**
     * Success stores the string "success"; failure stores a ResponseThrowable built from the
     * response's errorCode and errorMsg.
     */
    executeResponse(
        response,
        { mSaveVccinationInfoSuccess.value = "success" },
        { mSaveVccinationInfoError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
    )
}
