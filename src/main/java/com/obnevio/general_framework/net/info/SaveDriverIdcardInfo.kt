/*
 * Carries identity-card fields for one driver, each nullable and defaulting to null.
 */
package com.obnevio.general_framework.net.info

/**
 * Any field left out of the constructor stays null, so callers can set just the values they have.
 */
data class SaveDriverIdcardInfo(
    var certificateBackUrl: String? = null,
    var certificateFaceUrl: String? = null,
    var driverId: Int? = null,
    var idCardAddress: String? = null,
    var idCardBirth: String? = null,
    var idCardEndDate: String? = null,
    var idCardIssue: String? = null,
    var idCardName: String? = null,
    var idCardNationality: String? = null,
    var idCardNum: String? = null,
    var idCardSex: String? = null,
    var idCardStartDate: String? = null
)
