package com.obnevio.general_framework.event

/**
 * 接受极光推送事件
 */
data class JpushReceiverEvent(
    var title: String,
    var content: String
)
