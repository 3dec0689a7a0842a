/*
 * Pairs app version info with new-clause data as one Serializable value.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class VersionBean(
    val appVersionInfo: AppVersionInfo,
    val queryNewClauseDto: QueryNewClauseDto
) : Serializable
