package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

fun MainViewModel.passengerUploadSuccessBlock(response: HttpResult) {
        // Publishes only the numeric error code as a string; errorMsg is dropped.
        mpassengerUploadSuccess.value =response.errorCode.toString()
}
