/*
 * Mutable holder pairing an order ID with a location, reason and tag ID, all nullable.
 */
package com.obnevio.general_framework.net.info

data class CancelOrderInfo(
    var orderId: String? = null,
    var point: PointInfo? = null,
    var reason: String? = null,
    var tagId: Int? = null
)
