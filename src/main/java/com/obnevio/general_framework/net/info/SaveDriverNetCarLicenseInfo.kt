/*
 * Holds a driver id with one certificate's number, URL and online license end date, all nullable.
 */
package com.obnevio.general_framework.net.info

data class SaveDriverNetCarLicenseInfo(
    var certificateNumber: String? = null,
    var certificateUrl: String? = null,
    var driverId: Int? = null,
    var onlineLicenseEndDate: String? = null
)
