package com.obnevio.general_framework.bean

/**
 * 司机上报体温和状态实体
 */
data class DriverReportBean(
    var animalHeat: String,
    var reportType: Int,
    var state: Int
)
