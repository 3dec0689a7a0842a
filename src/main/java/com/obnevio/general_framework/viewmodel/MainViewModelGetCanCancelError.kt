/*
 * Error branch of the cancel check: it wraps the response's error code and message in a
 * ResponseThrowable and sets it on the view model's mCanCancelError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class MainViewModelGetCanCancelError(
    private val viewModel: MainViewModel,
    private val response: HttpResult<CanDriverCancelBean>,
) {

    suspend operator fun invoke() {
        viewModel.mCanCancelError.setValue(ResponseThrowable(response.errorCode, response.errorMsg))
    }
}
