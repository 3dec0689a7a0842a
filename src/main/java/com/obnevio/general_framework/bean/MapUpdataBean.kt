/*
 * Wraps MapLatLng points in a read-only property whose ArrayList itself stays mutable.
 */
package com.obnevio.general_framework.bean

import java.util.ArrayList

data class MapUpdataBean(
    val data:ArrayList<MapLatLng>
)
