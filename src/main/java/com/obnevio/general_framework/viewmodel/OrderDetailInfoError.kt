/*
 * Turns a failed order-detail HttpResult into a ResponseThrowable built from its errorCode and
 * errorMsg, then assigns it to mOrderDetailInfoError.value on the given MainViewModel.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.orderDetailInfoError(mainViewModel: MainViewModel, it: HttpResult<OrderDetailInfo>) {
    mainViewModel.mOrderDetailInfoError.value = ResponseThrowable(it.errorCode,it.errorMsg)
}
