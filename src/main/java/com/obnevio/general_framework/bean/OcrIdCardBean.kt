package com.obnevio.general_framework.bean

/*
*
* 身份证信息ocr
* */
data class OcrIdCardBean(
    var address: String? = null, //地址
    var birth: String? = null,  //出生日期
    var endDate: String? = null,  //证件结束日期
    var idCardName: String? = null,  //姓名
    var issue: String? = null, //签发机关
    var nationality: String? = null, //民族
    var num: String? = null, //证号
    var sex: String? = null, //性别
    var startDate: String? = null, //证件开始日期
)
