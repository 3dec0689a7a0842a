package com.obnevio.general_framework.bean

/**
 * @Description : 行驶证OCR识别Bean
 */
data class TravelLicenseOcrBean (
    val addr: String,/*地址*/
    val appprovedPassengerCapacity: String,/*核定载客*/
    val approvedLoad: String,/*核定载质量*/
    val backPlateNum: String,/*号牌件数*/
    val engineNum: String,/*发动机号*/
    val fileNo: String,/*档案编号*/
    val grossMass: String,/*总质量*/
    val inspectionRecord: String,/*检验记录*/
    val issueDate: String,/*发证日期*/
    val model: String,/*厂牌型号*/
    val overallDimension: String,/*外廓尺寸*/
    val owner: String,/*所有人*/
    val plateNum: String,/*车牌号码*/
    val registerDate: String,/*注册日期*/
    val tractionMass: String,/*牵引质量*/
    val unladenMass: String,/*整备质量*/
    val useCharacter: String,/*使用性质*/
    val vehicleType: String,/*车辆类型*/
    val vin: String /*车辆识别代号*/
)
