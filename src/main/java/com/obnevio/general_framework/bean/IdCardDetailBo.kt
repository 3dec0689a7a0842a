/*
 * Immutable data holder for one identity card record, combining image URLs, the holder's printed
 * card fields and the review outcome.
 */
package com.obnevio.general_framework.bean

/**
 * All properties are non-nullable vals, so instances cannot carry null values.
 */
data class IdCardDetailBo(
    val backUrl: String,
    val certificateBackUrl: String,
    val certificateFaceUrl: String,
    val driverId: Int,
    val faceUrl: String,
    val id: Int,
    val idCardAddress: String,
    val idCardBirth: String,
    val idCardEndDate: String,
    val idCardIssue: String,
    val idCardName: String,
    val idCardNationality: String,
    val idCardNum: String,
    val idCardStartDate: String,
    val idCardState: Int,
    val reviewContent: String,
    val reviewStatus: Int,
    val sex: String
)
