package com.obnevio.general_framework.bean

/*
*
*网约车及牌车信息
* */
data class NetCarLicenseDetailBo(
    val certificateNumber: String,  //车辆营运号
    val certificateUrl: String,  //网约车证件图片
    val id: Int,
    val onlineLicenseEndDate: String,  //证件有效期
    val onlineLicenseState: Int,  //证件状态
    val reviewContent: String,   //审核描述
    val reviewStatus: Int,  //审核状态
    val url: String   //营运证正面(主体)
)
