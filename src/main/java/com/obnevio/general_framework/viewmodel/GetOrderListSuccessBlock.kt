/*
 * Assigns the data list of a successful order-list response, as is, to the view model's
 * mOrderListSuccess, reached through the parent GetOrderListBlock.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.MyOrderDetailBean

/**
 * 获取订单列表success
 * @param block GetOrderListBlock
 * @param response 请求成功返回的结果
 */
class GetOrderListSuccessBlock(private val block: GetOrderListBlock, private val response: HttpResult<List<MyOrderDetailBean>>) {

    operator fun invoke() {
        block.viewModel.mOrderListSuccess.value = response.data
    }
}
