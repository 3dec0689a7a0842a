/*
 * Immutable record of one order: pickup and destination addresses with coordinates, integer status
 * and type codes, passenger and vehicle details, and tags.
 */
package com.obnevio.general_framework.bean

/**
 * Every field must be supplied when constructing except openOid, the only nullable one.
 */
data class RunningOrderBean(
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
    val valuationType: Int,
    val openOid: String?,
    val vehicleNo: String,
    val freeCommission: Boolean,
    val channel: String,
    val tags: ArrayList<tags>
)
