/*
 * Immutable data class holding one tag record: its text, assessment status and type, star,
 * sequence, tenant org id and create/update audit fields.
 */
package com.obnevio.general_framework.bean

data class TagsDetailInfo(
    val assessStatus: Int,
    val assessType: Int,
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val id: Int,
    val sequence: Int,
    val star: Int,
    val tag: String,
    val tenantOrgId: Int,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String
)
