/*
 * One operation on an order, as a type code and event time.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class OrderOptDto(
    val eventTime: String,
    val optType: Int
): Serializable
