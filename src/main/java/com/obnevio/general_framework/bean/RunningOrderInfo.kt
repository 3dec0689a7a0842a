/*
 * Mutable holder of an optional order and a type string, both defaulting to null.
 */
package com.obnevio.general_framework.bean

data class RunningOrderInfo(
     var info: RunningOrderBean? = null,
     var type : String ? = null
)
