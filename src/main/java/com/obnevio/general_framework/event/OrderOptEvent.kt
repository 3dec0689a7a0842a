package com.obnevio.general_framework.event

import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 订单状态变化事件
 */
data class OrderOptEvent(
    var status: String,
    var error: ResponseThrowable
)
