/*
 * Read-only holder of old and new phone numbers, verification code, ID card and tenantOrgId.
 */
package com.obnevio.general_framework.net.info

data class ModifyDriverPhoneDto(
    val newPhone: String,
    val oldPhone: String,
    val verifyCode: String,
    val idCard: String,
    val tenantOrgId: Int
)
