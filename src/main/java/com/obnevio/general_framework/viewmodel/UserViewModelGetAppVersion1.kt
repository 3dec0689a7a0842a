/*
 * Fetches the app version from repository, then gives executeResponse one lambda storing
 * response.data and one storing a ResponseThrowable.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun UserViewModel.fetchAppVersion() {
    val response = repository.getAppVersion()
    executeResponse(response, {
        appVersionSuccess.value = response.data
    }, {
        appVersionError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
