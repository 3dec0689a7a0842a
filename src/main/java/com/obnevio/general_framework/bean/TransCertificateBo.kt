package com.obnevio.general_framework.bean

/**
 * @Description : 网约车运输证
 */
data class TransCertificateBo(
    val certificateUrl: String,          //证件URL
    val id: Int,
    val reviewContent: String,
    val reviewStatus: Int,//审核状态
    val transportationCardNumber: String,//车辆运输证证件编号
    val transportationCertificateState: Int,//运输证状态
    val transportationEndDate: String,    //车辆运输证有效期
    val url: String
)
