package com.obnevio.general_framework.event

/**
 * 设置页配置信息
 */
data class SetConfirmEvent(
    /**是否收听订单播报*/
    var orderVoice: String
)
