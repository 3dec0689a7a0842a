package com.obnevio.general_framework.net.info

/** A code to check: the SMS code type it was sent for, the code entered and the phone number. */
data class CheckCodeDto(
    val type: String,
    val checkCode: String,
    val mobilePhone: String
)
