/*
 * On cancel failure, stores the response's errorCode and errorMsg as a ResponseThrowable in
 * mCancelOrderError on the task's view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 撤销订单
 */
internal class CancelOrderFailure(val outer: CancelOrderTask, val response: HttpResult<Void>) {
    fun run() {
        outer.viewModel.mCancelOrderError.value = ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
