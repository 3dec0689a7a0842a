/*
 * Reports a passenger upload failure by copying the response's error code and message into a new
 * ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

fun MainViewModel.passengerUploadErrorBlock(response: HttpResult<ResponseThrowable>){
        mpassengerUploadError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
