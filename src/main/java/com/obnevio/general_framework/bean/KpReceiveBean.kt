/*
 * Holds a received message: driver status, message type and payload list.
 */
package com.obnevio.general_framework.bean

data class KpReceiveBean(
    val driverStatus: String,
    val msgType: String,
    val payload: List<Payload>
)
