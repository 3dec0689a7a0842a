/*
 * Carries integer fee ceilings and two fees kept as strings; because it is Serializable, a whole
 * instance can be written out and passed on.
 */
package com.obnevio.general_framework.bean

import java.io.Serializable

data class OtherFeeConfigBean(
    val flowProvider: String,
    val highSpeedFeeMaxVal: Int,
    val othersFeeMaxVal: Int,
    val parkingFeeMaxVal: Int,
    val roadBridgeFeeMaxVal: Int,
    val tenantOrgId: Int,
    val infoServiceFee: String,
    val redPacketFee: String,
) : Serializable
