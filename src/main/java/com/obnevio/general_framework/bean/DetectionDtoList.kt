/*
 * Serializable data holder for one named check result, whose message and status stay mutable, with
 * a toString that lists all four fields.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class DetectionDtoList (
    val name : String,
    val success : Boolean, //是否成功 true成功false失败
    var message : String, //描述
    var mstatus : Int, //状态 1检测中，2有问题，3通过
) : Serializable{
    override fun toString(): String {
        return "DetectionDtoList(name='$name', success=$success, message='$message', mstatus=$mstatus)"
    }
}
