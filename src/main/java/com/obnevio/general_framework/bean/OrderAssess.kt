/*
 * An order's rating with star value, text and tags; Serializable because OrderDetailInfo holds it.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class OrderAssess(
    val assessContent: String,
    val id: Int,
    val star: Int,
    val tagContent: List<String>
): Serializable
