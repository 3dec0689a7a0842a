package com.obnevio.general_framework.bean

/*
*
* 驾驶证信息ocr
* */
data class OcrDriverLicenceBean(
    var addr: String? = null, //地址
    var archiveNo: String? = null,  //档案编号
    var backName: String? = null,  //背面姓名
    var backNum: String? = null,  //背面证号
    var driverId: Int?=null,  //驾驶证id
    var endDate: String? = null, //证件结束日期
    var issueDate: String? = null, //初次领证日期
    var name: String? = null, //姓名
    var num: String? = null, //证号
    var sex: String? = null, //性别
    var startDate: String? = null, //证件开始时间
    var vehicleType: String? = null  //准驾车型
)
