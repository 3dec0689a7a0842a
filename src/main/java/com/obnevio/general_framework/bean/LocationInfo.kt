/*
 * Groups latitude, longitude, bearing, city and poiName with an integer locationType code.
 */
package com.obnevio.general_framework.bean

data class LocationInfo(
    var locationType:Int,
    var latitude:Double,
    var longitude:Double,
    var city:String,
    var poiName:String,
    var bearing:Float
)
