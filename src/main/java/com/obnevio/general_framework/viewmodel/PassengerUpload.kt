/*
 * Submits an order's passenger health code and temperature through the view model's repository,
 * then publishes either the outcome code or an error into the view model's holders.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal class PassengerUpload(
    private val viewModel: UserViewModel,
    private val orderId: String,
    private val passengerHealthCode: String,
    private val passengerTemperature: String
) {
    suspend fun run() {
        viewModel.executeResponse(
            viewModel.repository.getPassengerUpload(
                orderId,
                passengerHealthCode,
                passengerTemperature
            ), {
                // The success holder receives the response's error code as a string, not its data.
                viewModel.mpassengerUploadSuccess.value = it.errorCode.toString()
            }, {
                // Failures are wrapped with their code and message for observers.
                viewModel.mpassengerUploadError.value =
                    ResponseThrowable(it.errorCode, it.errorMsg)
            }
        )
    }
}
