/*
 * Holds a driver's profile: org, city and vehicle ids, Int status codes, a registration date
 * string and contact details.
 */
package com.obnevio.general_framework.bean

/**
 * All properties are non-null vars, so instances are mutable and data-class equality covers every
 * field.
 */
data class DriverDetail(
    var driverPhone: String,
    var driverName: String,
    var tenantOrgId: Int,
    var tenantSubOrgId: Int,
    var channelOrgId: Int,
    var id: Int,
    var registerType: Int,
    var cityId: Int,
    var appId: String,
    var hxzAppId: String,
    var vehicleId: Int,
    var joinType: Int,
    var driverStatus: Int,
    var reviewStatus: Int,
    var loginType: Int,
    var registerDate: String,
    var driverAppKey: String,
    var contactName: String,
    var contactPhone: String,
    var mobilePhone: String
)
