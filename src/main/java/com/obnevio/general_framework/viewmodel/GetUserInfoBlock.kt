/*
 * Loads driver user info from the repository and passes the response to success or error handling.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

suspend fun MainViewModel.getUserInfoBlock() {
        val response = repository.getDriverUserInfo()
        executeResponse(response, { UserInfoSuccessHandler(this@getUserInfoBlock, response)(this) }, {
            // The second lambda publishes the response's error code and message as a new
            // ResponseThrowable.
            mDriverUserInfoError.value =
                ResponseThrowable(response.errorCode, response.errorMsg)
        })
}
