package com.obnevio.general_framework.bean

/**
 * 身份证联网状态查询
 * @property faceReviewStatus 人脸识别状态
 * @property idCardId 身份证 Id
 * @property idCardName 身份证姓名
 * @property idCardNum 身份证号码
 * @property idCardReviewState 身份证审核状态
 * @property idCardState 身份证状态
 * @property reviewContent 审核信息
 */
data class IdcardCertificateBo(
    val faceReviewStatus: Int,
    val idCardId: Int,
    val idCardName: String,
    val idCardNum: String,
    val idCardReviewState: Int,
    val idCardState: Int,
    val reviewContent: String
)
