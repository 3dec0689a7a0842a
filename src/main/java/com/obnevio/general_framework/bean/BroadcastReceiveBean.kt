package com.obnevio.general_framework.bean

/**
 * 长链接广播数据bean
 *
 */
data class BroadcastReceiveBean(
    val msgType:String? = null,
    val msgId:String? = null,
    val systemTime:String? = null,
    val data:MqttResponesBean? = null
):java.io.Serializable
