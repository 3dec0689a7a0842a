package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 *desc : 实时金额
 */
data class RealtimePriceResponeBean(
    var orderId: String? = null,
    var driverId: Int? = null,
    var totalFee: Int? = null
) : Serializable
