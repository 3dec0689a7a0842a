/*
 * Records a failed vehicle update withdrawal as a ResponseThrowable built from the response's
 * error code and message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun AuthenticationViewModel.withdrawVehicleUpdateFailure(response: HttpResult<*>) {
    mWithdrawVehicleUpdateError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
