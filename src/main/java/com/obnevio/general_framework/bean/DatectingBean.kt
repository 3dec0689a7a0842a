package com.obnevio.general_framework.bean

/**
 * mStatus uses 1 checking, 2 failed, 3 passed; mDetails lists the details.
 */
data class DatectingBean (
    val mStatus : Int,//1检测中 2未通过 3通过
    val mDetails : ArrayList<String>,//详情
    val mName : String,//标题
)
