/*
 * Stores latitude and longitude as strings, so callers must parse them before arithmetic.
 */
package com.obnevio.general_framework.bean

data class MapLatLng(
    var latitude: String,
    var longitude: String
)
