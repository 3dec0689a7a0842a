/*
 * Holds one bill's price breakdown as immutable Int fields for fees, distances, times and the
 * total.
 */
package com.obnevio.general_framework.bean

/**
 * Serializable, so any added field type must be serializable too.
 */
data class BillPriceDto(
    val bridgeFee: Int,
    val capPrice: Int,
    val discountFee: Int,
    val emptyDistance: Int,
    val emptyFee: Int,
    val highwayFee: Int,
    val limitFee: Int,
    val limitPay: Int,
    val normalDistance: Int,
    val normalFee: Int,
    val normalTime: Int,
    val otherFee: Int,
    val parkFee: Int,
    val startFee: Int,
    val timeFee: Int,
    val timeRateFee: Int,
    val totalFee: Int,
    val urgentFee: Int
):java.io.Serializable
