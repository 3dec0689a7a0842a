/*
 * Holds one car series record, tied to a brand through brandId, with its status and audit fields.
 */
package com.obnevio.general_framework.bean

/**
 * All fields are read-only vals.
 */
data class CarBrandsDetailBean(
    val brandId: Int,
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val dataType: Int,
    val id: Int,
    val remark: String,
    val seriesName: String,
    val seriesStatus: Int,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String
)
