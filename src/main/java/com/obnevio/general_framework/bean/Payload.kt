/*
 * Groups a driver's location, given as string coordinates and an address, with city and tenant ids
 * and a Long time.
 */
package com.obnevio.general_framework.bean

data class Payload(
    val address: String,
    val cityCode: String,
    val driverId: String,
    val drivercityId: String,
    val lat: String,
    val lng: String,
    val tenantId: String,
    val time: Long,
    )
