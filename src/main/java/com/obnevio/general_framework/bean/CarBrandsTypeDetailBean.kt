/*
 * Immutable record of one vehicle model, holding brand and series ids, model name, status, image
 * and audit fields.
 */
package com.obnevio.general_framework.bean

/**
 * As a data class, equality and hashCode compare all fourteen properties.
 */
data class CarBrandsTypeDetailBean(
    val brandId: Int,
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val dataType: Int,
    val id: Int,
    val modelName: String,
    val modelStatus: Int,
    val remark: String,
    val seriesId: Int,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String,
    val vehicleModelImg: String
)
