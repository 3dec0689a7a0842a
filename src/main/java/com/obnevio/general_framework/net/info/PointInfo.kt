/*
 * Latitude, longitude and gpsFlag are each nullable, so a point may be partly set.
 */
package com.obnevio.general_framework.net.info

data class PointInfo(
        var gpsFlag: Int? = null,
        var lat: Double? = null,
        var lng: Double? = null
)
