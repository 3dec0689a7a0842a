/*
 * Fetches order detail for orderId from mainViewModel.repository, then hands the HttpResult to
 * executeResponse with orderDetailInfoSuccess and orderDetailInfoError as branches.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.queryOrderDetailInfo(mainViewModel: MainViewModel, orderId : String) {
    val response = mainViewModel.repository.queryOrderDetailInfo(orderId)
    mainViewModel.executeResponse(response,
            {orderDetailInfoSuccess(mainViewModel,response)},
            { orderDetailInfoError(mainViewModel,response)})
}
