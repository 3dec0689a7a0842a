package com.obnevio.general_framework.bean

import java.io.Serializable

/**
 * Every property has a default, so this can be built with no arguments. Missing fields stay null,
 * except joinFleet, which is false. Java serialization fails when invAct is set unless InvAct is
 * also Serializable.
 */
data class DriverUserInfoBean(
    val color: String? = null,// 颜色
    val driverPhone: String? = null,// 司机手机号
    val emergentPhone: String? = null,// 紧急联系人电话
    val idCard: String? = null,// 证件号
    val monthIncome: Int? = null,// 月收益
    val orderNum: Int? = null,// 订单数
    val reviewStatus: Int? = null,// 审核状态
    val vehicleReviewStatus: Int? = null,// 车辆认证状态
    val servicePhone: String? = null,// 客服电话
    val todayIncome: Int? = null,// 今日收益
    val vehicleBrand: String? = null,// 车辆品牌
    val vehicleModelImg: String? = null,// 车型图片
    val vehicleNo: String? = null,// 车牌号
    val walletAmount: Int? = null,// 钱包金额
    val vaccinationStatus: Int? = null,// 接种状态
    val vaccinationType: Int? = null,// 接种类型
    val fleetRole: Int? = null,// 车队角色
    val isInoculate: Int? = null,// 是否接种
    val joinFleet: Boolean = false, //是否加入车队
    val invAct: InvAct? = null,//活动信息
    val wisdomToothCustomerServiceLink: String? = null,//智齿客服链接
    val classroomFlag: Boolean? = null,//课堂入口：true-展示，false-不展示
    val classroomHost: String? = null,//课堂的链接地址
    val logOutFlag: Boolean? = null //是否显示账号注销入口的开关
) : Serializable
