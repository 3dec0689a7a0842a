/*
 * Deregisters the account through the repository, then executeResponse decides between publishing
 * the response data or an error.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 注销账号
 */
internal suspend fun LoginViewModel.driverLogOutRequest(scope: CoroutineScope) {
    val response = repository.driverLogOut()
    executeResponse(response, {
        driverLogOutDtoSuccess.value = response.data
    }, {
        // The concatenation always yields a non-null String, whatever errorMsg's declared type.
        driverLogOutDtoError.value = ResponseThrowable(response.errorCode, "" + response.errorMsg)
    })
}
