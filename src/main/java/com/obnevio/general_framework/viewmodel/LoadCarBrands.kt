/*
 * Fetches car brands and passes the response, with two handlers, to executeResponse.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

suspend fun AuthenticationViewModel.loadCarBrands() {
    val response = repository.getCarBrands()
    executeResponse(response, {
        // This lambda stores the data; the next wraps errorCode and errorMsg.
        mCarBrandsSuccess.value = response.data
    }, {
        // 错误
        mCarBrandsError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    })
}
