package com.obnevio.general_framework.viewmodel

/**
 * 撤销订单: the view model that CancelOrderSuccess and CancelOrderFailure publish to.
 */
internal class CancelOrderTask(val viewModel: MainViewModel)
