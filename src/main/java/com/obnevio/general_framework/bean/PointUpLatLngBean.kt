/*
 * Groups an order's coordinate list under a map type; points is a mutable ArrayList.
 */
package com.obnevio.general_framework.bean

import java.util.ArrayList

data class PointUpLatLngBean(
    val mapType: String,
    val orderId: String,
    val points: ArrayList<PointLatLng>,
    )
