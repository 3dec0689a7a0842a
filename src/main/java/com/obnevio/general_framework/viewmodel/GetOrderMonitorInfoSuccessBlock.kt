/*
 * Assigns the data of a successful order-monitoring response, as is, to the view model's
 * mOrderMonitorInfoSuccess, reached through the parent GetOrderMonitorInfoBlock.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.ListeningMonitoringBean

/**
 * 获取订单监测信息success
 * @param block GetOrderMonitorInfoBlock
 * @param response 请求成功返回的结果
 */
class GetOrderMonitorInfoSuccessBlock(private val block: GetOrderMonitorInfoBlock, private val response: HttpResult<ListeningMonitoringBean>) {

    operator fun invoke() {
        block.viewModel.mOrderMonitorInfoSuccess.value = response.data
    }
}
