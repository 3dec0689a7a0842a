package com.obnevio.general_framework.bean

/**
 * 疫苗接种证明
 */
data class VaccinationCertificateBean(
    /** 1点1次图片地址 **/
    val paperyVoucherOneUrl: String,
    /** 1点1次完整图片地址 **/
    val oneFullUrl: String,
    /** 1点2次图片地址 **/
    val paperyVoucherTwoUrl: String,
    /** 1点2次完整图片地址 **/
    val twoFullUrl: String,
    /** 在线证明 **/
    val onlineProveUrl: String,
    /** 在线完整证明 **/
    val fullUrl: String,
    /** 类型 **/
    val type: Int,
    /** 审核状态 **/
    val reviewStatus: Int,
    /** 审核内容 **/
    val reviewContent: String
)
