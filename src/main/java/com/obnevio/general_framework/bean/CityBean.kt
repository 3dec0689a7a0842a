/*
 * Record of one city with its ids, name, latitude and longitude, province id and audit fields.
 */
package com.obnevio.general_framework.bean

/**
 * Only letters is a var, so it alone can be reassigned after construction, which also changes
 * equality.
 */
data class CityBean(
    var letters: String,
    val cityId: String,//城市id
    val cityName: String,//城市名
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val ddCityId: String,
    val lat: Double,//城市纬度
    val lng: Double,//城市经度
    val provinceId: String,//省份id
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String
)
