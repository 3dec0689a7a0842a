/*
 * Keeps one coordinate pair as strings, so no numeric parsing happens here.
 */
package com.obnevio.general_framework.bean

data class PointLatLng(
    val latitude: String,
    val longitude: String,
)
