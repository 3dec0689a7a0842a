/*
 * Turns a failed order-list response into a ResponseThrowable from its errorCode and errorMsg. It
 * stores the result in mOrderListError on the view model that the parent GetOrderListBlock
 * exposes.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.MyOrderDetailBean
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 获取订单列表error
 * @param block GetOrderListBlock
 * @param response 请求失败返回结果
 */
class GetOrderListErrorBlock(
    private val block: GetOrderListBlock,
    private val response: HttpResult<List<MyOrderDetailBean>>
) {
    operator fun invoke() {
        block.viewModel.mOrderListError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
