/*
 * Pairs a vertex string with an integer heat level, both reassignable.
 */
package com.obnevio.general_framework.bean

data class Area(
    var vertex: String,
    var heat_lv: Int
)
