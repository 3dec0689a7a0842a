/*
 * Pairs a driver id with one certificate image URL, its type and its side.
 */
package com.obnevio.general_framework.net.info

data class RequestIdCardInfo(
    var certificateType: Int,
    var driverId: Int,
    var side: String,
    var url: String
)
