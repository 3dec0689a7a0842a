/*
 * Pairs a required integer work status with an optional location.
 */
package com.obnevio.general_framework.net.info

data class DriverWorkDto(
        var  workStatus  : Int ,
        var point: PointInfo? = null
)
