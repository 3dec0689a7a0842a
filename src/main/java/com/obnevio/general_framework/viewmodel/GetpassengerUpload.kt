/*
 * Sends the order id, health code and temperature to the repository, then gives the response to
 * executeResponse with one block forwarding it to passengerUploadSuccessBlock and one to
 * passengerUploadErrorBlock.
 */
package com.obnevio.general_framework.viewmodel

suspend fun MainViewModel.getpassengerUpload(orderId:String,passengerHealthCode:String,passengerTemperature:String) {
    val response = repository.getPassengerUpload(orderId, passengerHealthCode, passengerTemperature)
    executeResponse(response, { passengerUploadSuccessBlock(response) }, { passengerUploadErrorBlock(response) })
}
