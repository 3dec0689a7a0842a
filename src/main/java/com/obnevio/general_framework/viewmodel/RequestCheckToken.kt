/*
 * Asks the repository to check the token and publishes either the response data or a
 * ResponseThrowable built from its error code and message.
 */
package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.lib_base.network.ResponseThrowable

internal suspend fun MainViewModel.requestCheckToken() {
    val response = repository.checkToken()

    // Setting value directly requires the main thread.
    executeResponse(response, {
        (checkTokenSuccess as MutableLiveData<Any?>).value = response.data
    }, {
        checkTokenError.value =
            ResponseThrowable(response.errorCode, response.errorMsg);
    })

}
