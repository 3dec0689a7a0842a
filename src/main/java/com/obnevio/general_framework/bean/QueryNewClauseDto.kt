/*
 * Pairs a PDF url with its version string; Serializable so it can be passed whole.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class QueryNewClauseDto(
    val pdfUrl: String,
    val version: String,
) : Serializable
