/*
 * Submits the accepted clause version through repository. executeResponse's first lambda flags
 * success and the second publishes the error code and message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

/***
 * //提交车主条款
 */
internal suspend fun LoginViewModel.requestSubmitDriverClause(version:String) {

    val response = repository.submitDriverClause(version)

    executeResponse(response, {
       // Posts a fixed marker string and never reads the response data.
       mSubmitDriverClauseSuccess.value = "success"
    }, {
        mSubmitDriverClauseError.value =
            ResponseThrowable(response.errorCode, "${response.errorMsg}")
    })
}
