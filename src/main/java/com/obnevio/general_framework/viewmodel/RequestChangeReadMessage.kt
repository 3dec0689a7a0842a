/*
 * Asks the repository to mark a message as read and posts the result to a success or an error
 * LiveData.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.requestChangeReadMessage(messageId: String) {
    val response = repository.changeRead(messageId)
    executeResponse(response, {
        // This cast throws if the response data is not a String.
        mchangeReadMessageSuccess.value = (response.data as String).toString()

    }, {
        mchangeReadMessageError.value = ResponseThrowable(response.errorCode, response.errorMsg);
    })
}
