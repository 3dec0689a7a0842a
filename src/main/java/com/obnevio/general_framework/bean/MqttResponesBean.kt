/*
 * Holds nullable order id, status and voice fields, all defaulting to null.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class MqttResponesBean(
    var orderId: String? = null,
    var orderStatus: Int? = null,
    var orderVoice: String? = null
):Serializable
