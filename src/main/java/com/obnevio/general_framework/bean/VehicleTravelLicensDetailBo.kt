/*
 * Carries one vehicle travel license record as immutable values: image URLs, registration and
 * owner fields, review state, and the vehicle's brand, series and color, each as an id and a name.
 */
package com.obnevio.general_framework.bean

/**
 * Every property is non-null, so each must be supplied; dates stay Strings, while reviewStatus and
 * the brand, color and series ids are Int.
 */
data class VehicleTravelLicensDetailBo(
    val addr: String,
    val backUrl: String,
    val vehcileCity: String,
    val certificateUrl: String,
    val certificateBackUrl: String,
    val certificateBackCompletePath: String,
    val cityId: String,
    val engineNum: String,
    val faceUrl: String,
    val issueDate: String,
    val model: String,
    val owner: String,
    val plateNum: String,
    val registerDate: String,
    val reviewContent: String,
    val reviewStatus: Int,
    val url: String,
    val useCharacter: String,
    val vehicleBackUrl: String,
    val vehicleBrandId: Int,
    val vehicleBrandName: String,
    val vehicleColor: String,
    val vehicleColorId: Int,
    val vehicleFaceUrl: String,
    val vehicleSeriesId: Int,
    val vehicleSeriesName: String,
    val vehicleType: String,
    val vin: String
)
