/*
 * Unlike its sibling holders this is not a data class, so equals compares references, and every
 * field is nullable.
 */
package com.obnevio.general_framework.net.info

class OrderOptInfo(
        var far : Boolean? = null ,
        var orderId: String? = null,
        var passengerPhoneSuffix: String? = null,
        var point: PointInfo? = null,
        var highSpeedFee: Int? = null,
        var parkingFee: Int? = null,
        var roadBridgeFee: Int? = null,
        var othersFee: Int? = null
)
