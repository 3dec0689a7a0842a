/*
 * Publishes a failed vaccination-detail response's error code and message as a ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * Star-projected because only the error fields are read.
 */
internal suspend fun AuthenticationViewModel.vaccinationDetailFailure(response: HttpResult<*>) {
    mVaccinationDetailError.value = ResponseThrowable(
        response.errorCode,
        response.errorMsg
    )
}
