/*
 * Turns a failed order-monitoring response into a ResponseThrowable from its errorCode and
 * errorMsg. It stores the result in mOrderMonitorInfoError on the view model reached through the
 * parent GetOrderMonitorInfoBlock.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.ListeningMonitoringBean
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 获取订单监测信息error
 * @param block GetOrderMonitorInfoBlock
 * @param response 请求失败返回结果
 */
class GetOrderMonitorInfoErrorBlock(
    private val block: GetOrderMonitorInfoBlock,
    private val response: HttpResult<ListeningMonitoringBean>
) {
    operator fun invoke() {
        block.viewModel.mOrderMonitorInfoError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
