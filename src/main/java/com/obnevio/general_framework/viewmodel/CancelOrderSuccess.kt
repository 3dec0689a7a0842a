/*
 * On cancel success, sets mCancelOrderSuccess on the task's view model to the string success.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 撤销订单
 */
internal class CancelOrderSuccess(val outer: CancelOrderTask) {
    fun run() {
        outer.viewModel.mCancelOrderSuccess.value = "success"
    }
}
