/*
 * Queries one order's details by orderId through the repository, then gives the response to
 * executeResponse; the success block publishes its data, the error block its error code and
 * message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OrderDetailInfo

/**
 * 协程 查询订单详情
 */
internal class QueryOrderDetailCoroutine(
    private val viewModel: UserViewModel,
    private val orderId: String
)
{

    suspend fun run()
    {
        val response: HttpResult<OrderDetailInfo> = viewModel.repository.queryOrderDetailInfo(orderId)
        viewModel.executeResponse(response = response, {
            QueryOrderDetailSuccessBlock(viewModel, response).run()
        }, {
            QueryOrderDetailErrorBlock(viewModel, response).run()
        })
    }
}
