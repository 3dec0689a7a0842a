/*
 * Requests one page of orders by passing limit, page and paymentStatus, in that order, to the
 * repository. It then gives executeResponse the response with two callbacks, one building the
 * success block and one the error block.
 */
package com.obnevio.general_framework.viewmodel

/**
 * 获取订单列表
 * @param viewModel viewModel
 * @param paymentStatus 支付状态
 * @param limit 查询条数
 * @param page 当前页码
 */
class GetOrderListBlock(
    val viewModel: UserViewModel,
    private val limit: Int,
    private val page: Int,
    private val paymentStatus: String
) {

    suspend operator fun invoke() {
        val response = viewModel.repository.getOrderList(limit, page, paymentStatus)
        viewModel.executeResponse(
            response,
            {
                GetOrderListSuccessBlock(this@GetOrderListBlock, response).invoke()
            },
            {
                GetOrderListErrorBlock(this@GetOrderListBlock, response).invoke()
            })
    }
}
