/*
 * Groups one invitation activity's info, inviter record, QR code URL and tenant tag.
 */
package com.obnevio.general_framework.bean

data class InvAct(
    val actInfoVo: ActInfoVo,
    val driverQrCodeUrl: String,
    val inviter: Inviter,
    val tenantTag: String
)
