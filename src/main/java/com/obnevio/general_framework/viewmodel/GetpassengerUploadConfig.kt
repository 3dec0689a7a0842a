/*
 * Fetches the passenger upload config for an order, then through executeResponse sets either the
 * response data on mpassengerUploadConfigSuccess or a ResponseThrowable built from its error code
 * and message on mpassengerUploadConfigError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

suspend fun MainViewModel.requestPassengerUploadConfig(orderId:String) {
    val response = repository.getpassengerUploadConfig(orderId)
    executeResponse(response,{
        mpassengerUploadConfigSuccess.value=response.data
    },{
        mpassengerUploadConfigError.value=ResponseThrowable(response.errorCode,response.errorMsg)
    })
}
