/*
 * Immutable record of one car colour: its name, colour code, id, remark and creation and update
 * audit fields.
 */
package com.obnevio.general_framework.bean

data class CarColorsBean(
    val color: String,
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val id: Int,
    val remark: String,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String,
    val colorCode: String
)
