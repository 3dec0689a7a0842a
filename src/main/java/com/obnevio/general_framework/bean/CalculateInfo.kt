/*
 * Holds a driver's stats for one calculation date: acceptance, orders, online time, payable
 * amount.
 */
package com.obnevio.general_framework.bean

data class CalculateInfo(
    val acceptRate: Int,
    val calculateDate: String,
    val driverAcceptOrder: Int,
    val driverCancelOrder: Int,
    val driverId: Int,
    val id: Int,
    val onlineTime: Int,
    val payableAmount: Int
)
