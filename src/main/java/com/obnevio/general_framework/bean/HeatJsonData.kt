/*
 * Holds one reply: an error code, its message and a HeatData payload.
 */
package com.obnevio.general_framework.bean

data class HeatJsonData(
    var errno: Int,         // 错误码
    var errmsg: String,     // 错误信息
    var data: HeatData
) {

}
