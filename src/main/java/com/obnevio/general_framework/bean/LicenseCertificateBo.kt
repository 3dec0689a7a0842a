package com.obnevio.general_framework.bean

/**
 * Holds a subset of LicenceDetailBo's fields, but names its review field reviewState where that
 * class uses reviewStatus.
 */
data class LicenseCertificateBo(
    val driverLicenseEndDate: String,//有效时间
    val licenceId: Int,//id
    val licenceState: Int,//状态
    val reviewContent: String,//驳回原因
    val reviewState: Int//审核状态
)
