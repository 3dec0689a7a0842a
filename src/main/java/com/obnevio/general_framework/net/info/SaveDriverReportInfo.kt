/*
 * Four nullable fields defaulting to null: driver id, report type, report URL, animalHeat.
 */
package com.obnevio.general_framework.net.info

data class SaveDriverReportInfo(
    var animalHeat: String? = null,
    var driverId: Int? = null,
    var reportType: Int? = null,
    var reportUrl: String? = null
)
