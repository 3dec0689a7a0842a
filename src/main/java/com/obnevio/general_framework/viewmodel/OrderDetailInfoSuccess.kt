/*
 * Copies the data of an order-detail HttpResult into mOrderDetailInfoSuccess.value;
 * queryOrderDetailInfo passes it as its success branch.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.general_framework.bean.HttpResult

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.orderDetailInfoSuccess(mainViewModel: MainViewModel, it: HttpResult<OrderDetailInfo>) {
    mainViewModel.mOrderDetailInfoSuccess.value = it.data
}
