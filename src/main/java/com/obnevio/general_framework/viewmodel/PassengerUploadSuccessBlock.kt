/*
 * Signals a passenger upload success by publishing the response's error code as its string form.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.general_framework.bean.HttpResult

fun MainViewModel.passengerUploadSuccessBlock(response: HttpResult<ResponseThrowable>) {
        mpassengerUploadSuccess.value =response.errorCode.toString()
}
