package com.obnevio.general_framework.bean

/**
 * Dates stay plain strings and states stay raw Ints, so no format or range check happens here.
 * Every field is non-null and counts in equals and hashCode.
 */
data class LicenceDetailBo(
    val backUrl: String,//行驶证背面地址
    val certificateBackUrl: String,//从业资格证背面地址
    val certificateFaceUrl: String,//从业资格证正面地址
    val driverLicenseAddr: String,//行驶证住址
    val driverLicenseArchiveNo: String,//档案编号
    val driverLicenseBackName: String,//过户名
    val driverLicenseBackNum: String,//副页档案编号
    val driverLicenseEndDate: String,//有效时间
    val driverLicenseIssueDate: String,//发证日期
    val driverLicenseName: String,//姓名
    val driverLicenseNum: String,
    val driverLicenseSex: String,//性别
    val driverLicenseStartDate: String,//有效时间开始
    val driverLicenseVehicleType: String,//行驶证车辆类型
    val faceUrl: String,//行驶证正面地址
    val id: Int,//id
    val licenceState: Int,//状态
    val reviewContent: String,//审核描述
    val reviewStatus: Int//审核状态
)
