/*
 * Holds one order's details as a single value object that Java serialization can write and restore
 * whole.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Only advanceStatus and isAdvance are var, so they can change on an existing instance, while
 * every other field changes only through copy. Serializing the object also serializes each element
 * of tags. Only channel, offTime and onTime accept null.
 */
data class MyOrderDetailBean(
    val acceptType: Int,
    val cancelOpt: Int,
    val cancelWrongWay: Int,
    val cityId: String,
    val departureTime: String,
    val fromAddress: String,
    val fromLat: Double,
    val fromLng: Double,
    val orderId: String,
    val orderStatus: Int,
    val passengerId: Int,
    val passengerPhone: String,
    val tenantOrgId: Int,
    val tenantSubOrgId: Int,
    val toAddress: String,
    val toLat: Double,
    val toLng: Double,
    val vehicleId: Int,
    val vehicleNo: String,
    val channel: String?,
    val advancePayment: Int,
    val driverIncomeAmount: Int,
    val pasPayment: Int,
    val offTime: String?,
    val onTime: String?,
    val freeCommission: Boolean,
    val getTime: String,
    var advanceStatus: Int,
    var isAdvance: Int,
    val refuseAdvanceReason: String,
    val tags: ArrayList<tags>
) : Serializable
