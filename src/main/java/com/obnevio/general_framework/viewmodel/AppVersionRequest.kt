/*
 * Fetches the app version through the repository, then executeResponse decides whether the
 * response data or a ResponseThrowable built from its error fields is published.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 版本更新
 */
internal suspend fun LoginViewModel.appVersionRequest(scope: CoroutineScope) {
    val response = repository.getAppVersion()
    executeResponse(response, {
        appVersionSuccess.value = response.data
    }, {
        appVersionError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
