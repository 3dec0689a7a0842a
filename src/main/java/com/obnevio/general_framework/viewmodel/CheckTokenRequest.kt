/*
 * Checks the current token through the repository, then executeResponse decides whether the
 * returned data or a ResponseThrowable built from its error fields is published.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * token校验
 */
internal suspend fun LoginViewModel.checkTokenRequest(scope: CoroutineScope) {
    val response = repository.checkToken()
    executeResponse(response, {
        checkTokenSuccess.value = response.data
    }, {
        checkTokenError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
