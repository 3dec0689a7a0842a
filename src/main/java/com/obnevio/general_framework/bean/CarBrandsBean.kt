/*
 * Holds one car brand record with its status and audit fields.
 */
package com.obnevio.general_framework.bean

/**
 * letters is the only var, so it can be set after construction.
 */
data class CarBrandsBean(
    var letters: String,
    val brandName: String,
    val brandStatus: Int,
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val dataType: Int,
    val id: Int,
    val remark: String,
    val updateOperId: Int,
    val updateOperName: String,

    val updateTime: String
)
