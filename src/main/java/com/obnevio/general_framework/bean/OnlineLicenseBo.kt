package com.obnevio.general_framework.bean

//网约车
data class OnlineLicenseBo(
    val certificateNumber: String,//网约车证号
    val onlineLicenseId: Int,//网约车证章信息id
    val onlineLicenseState: Int,//网约车证章状态
    val reviewContent: String,//审核备注
    val reviewStatus: Int//审核状态
)
