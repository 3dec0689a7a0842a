/*
 * Fetches the running order, and executeResponse gets handlers that fill mRunningOrderSuccess or
 * mRunningOrderError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.RunningOrderInfo
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.runningOrderRequest() {
    val response = repository.getRunningOrder()
    executeResponse(response, {
        // Success path pairs the response data with the fixed status string "success" in a
        // RunningOrderInfo.
        mRunningOrderSuccess.value = RunningOrderInfo(response.data, "success")
    }, {
        mRunningOrderError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
