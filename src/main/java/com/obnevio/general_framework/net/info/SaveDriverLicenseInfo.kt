/*
 * Mutable holder for one driver's license details and its face and back image URLs, keyed by an
 * Int driver id.
 */
package com.obnevio.general_framework.net.info

/**
 * All fourteen fields are nullable and default to null, so an empty instance can be filled field
 * by field.
 */
data class SaveDriverLicenseInfo(
    var certificateBackUrl: String? = null,
    var certificateFaceUrl: String? = null,
    var driverId: Int? = null,
    var addr: String? = null,
    var endDate: String? = null,
    var issueDate: String? = null,
    var name: String? = null,
    var num: String? = null,
    var sex: String? = null,
    var startDate: String? = null,
    var vehicleType: String? = null,
    var archiveNo: String? = null,
    var backName: String? = null,
    var backNum: String? = null
)
