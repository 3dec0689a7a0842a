package com.obnevio.general_framework.net.info

/**
 * All four must be passed, null allowed; as var, they can change after construction.
 */
data class SaveVaccinationInfo(
    var paperyVoucherOneUrl: String?,
    var paperyVoucherTwoUrl: String?,
    var onlineProveUrl: String?,
    var type: Int?
)
