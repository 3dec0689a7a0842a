/*
 * Immutable review record pairing previous and current vehicle info with review status and
 * content.
 */
package com.obnevio.general_framework.bean

data class DriverTravelLicensBo(
    val beforeVehicleInfo: String,
    val id: Int,
    val reviewContent: String,
    val reviewStatus: Int,
    val vehicleInfo: String
)
