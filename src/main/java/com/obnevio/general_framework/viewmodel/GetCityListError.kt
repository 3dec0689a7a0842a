/*
 * Wraps a city-list response's error code and message in a ResponseThrowable and assigns it to the
 * view model's city-list error value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class GetCityListError(private val viewModel: AuthenticationViewModel, private val response: HttpResult<*>) {
    suspend operator fun invoke() {
        viewModel.mCityListError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
