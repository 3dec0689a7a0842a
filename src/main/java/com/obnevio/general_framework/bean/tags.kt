/*
 * Serializable tag holding its text, background color and font color, all as strings.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class tags(
    val tag:String,
    val backgroundColor:String,
    val fontColor:String) : Serializable
