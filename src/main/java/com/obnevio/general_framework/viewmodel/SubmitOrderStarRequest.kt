package com.obnevio.general_framework.viewmodel

/**
 * 订单评星: the view model that SubmitOrderStarSuccess and SubmitOrderStarError publish to.
 */
internal class SubmitOrderStarRequest(val viewModel: MainViewModel)
