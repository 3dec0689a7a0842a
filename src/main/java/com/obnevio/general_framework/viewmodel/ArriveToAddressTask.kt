/*
 * Sends the arrive-at-destination request through the view model's repository and writes the
 * outcome into the view model's fields, not onto the EventBus.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.OrderOptInfo
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 到达终点
 */
internal class ArriveToAddressTask constructor(private val viewModel: MainViewModel, private val orderOptInfo: OrderOptInfo) {
    suspend fun run(){
        var response = viewModel.repository.arriveToAddress(orderOptInfo)
        // executeResponse chooses which block runs; on failure, the errorCode and errorMsg are
        // read from the same response.
        viewModel.executeResponse(response, {
            viewModel.mArriveToAddressSuccess.value = "success"
        }, {
            viewModel.mArriveToAddressError.value = ResponseThrowable(response.errorCode, response.errorMsg)
        })
    }
}
