/*
 * Holds one tag record with its assessment, star and audit fields, plus a selection flag.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 * Implements Serializable; isChose is the only var and defaults to false.
 */
data class CancelTag (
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
    val updateTime: String,
    var isChose : Boolean = false,
) : Serializable
