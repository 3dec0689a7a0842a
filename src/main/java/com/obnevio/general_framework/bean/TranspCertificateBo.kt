package com.obnevio.general_framework.bean

/**
 * @Description  : 获取运输证有效期、番号
 */
data class TranspCertificateBo(
    val reviewContent: String,//审核意见
    val reviewStatus: Int,//审核状态
    val transportationCertificateId: Int,//运输证ID
    val transportationCertificateState: Int,//运输证有效期状态
    val transportationEndDate: String//运输证有效期
)
