/*
 * Error branch of the start-time request: it builds a ResponseThrowable from the response's error
 * code and message and sets it on mCanCancelStaetError, not on mCanCancelError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.CanDriverCancelStartTimeBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class MainViewModelGetCanCancelStartError(
    private val viewModel: MainViewModel,
    private val response: HttpResult<CanDriverCancelStartTimeBean>,
) {

    suspend operator fun invoke() {
        viewModel.mCanCancelStaetError.setValue(ResponseThrowable(response.errorCode, response.errorMsg))
    }
}
