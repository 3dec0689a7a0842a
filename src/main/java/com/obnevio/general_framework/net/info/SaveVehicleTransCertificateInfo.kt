package com.obnevio.general_framework.net.info

/**
 * Every field defaults to null, so an instance can be filled in piecemeal.
 */
data class SaveVehicleTransCertificateInfo(
    var certificateUrl: String? = null,
    var driverId: Int? = null,
    var transportationCardNumber: String? = null,
    var transportationEndDate: String? = null
)
