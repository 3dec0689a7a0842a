package com.obnevio.general_framework.viewmodel

/**
 * 获取订单监测信息: the request that GetOrderMonitorInfoSuccessBlock and GetOrderMonitorInfoErrorBlock
 * answer; they take it to reach its view model.
 * @param viewModel viewModel
 */
class GetOrderMonitorInfoBlock(val viewModel: UserViewModel)
