/*
 * Fetches the running order and hands executeResponse handlers that set mRunningOrderSuccess2 or
 * mRunningOrderError2, leaving the first pair untouched.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.RunningOrderInfo
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.runningOrder2Request() {
    val response = repository.getRunningOrder()
    executeResponse(response, {
        mRunningOrderSuccess2.value =
            RunningOrderInfo(response.data, "success")
    }, {
        // Error path wraps the response's error code and message in a ResponseThrowable.
        mRunningOrderError2.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
