/*
 * Asks the repository to join an activity, then lets executeResponse set either a success marker
 * or an error value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.requestTakePartInActivity(activityId: Int) {
    val response =
        repository.takePartInActivity(activityId)
    executeResponse(
        response,
        {
            mTakePartInActivitySuccess.value = "success"
        },
        {
            // The error carries the response's own code and message.
            mTakePartInActivityError.value = ResponseThrowable(response.errorCode, response.errorMsg)
        }
    )
}
