/*
 * Carries an activity's text, poster and link URLs, time range as strings, and integer ids; every
 * field is read-only.
 */
package com.obnevio.general_framework.bean

data class ActInfoVo(
    val actDetail: String,
    val actName: String,
    val actPosterUrl: String,
    val actTitle: String,
    val actUrl: String,
    val cityId: String,
    val endTime: String,
    val fission: Int,
    val id: Int,
    val orgId: Int,
    val startTime: String,
    val tenantId: Int
)
