/*
 * Holds a single integer count, with no other fields or logic.
 */
package com.obnevio.general_framework.bean

data class MessageReadBean(
    val count: Int
)
