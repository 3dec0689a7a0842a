/*
 * Serializable reward settings for a task, with a helper that turns the integer free-commission
 * value into display text.
 */
package com.obnevio.general_framework.bean

import com.obnevio.general_framework.util.Tools

import java.io.Serializable

data class TaskRewardInfoDto(
    val dealRate: Int,
    val finishOrderCnt: Int,
    val fixAmount: Int,
    val freeCommissionPercent: Int,
    val onlineTime: Int,
    val rewardType: Int,
    val flag: Boolean
): Serializable {
    fun getFreePercent(): String{
        // Zero returns "0" directly; any other value is divided by 100, so 250 becomes 2.5f before
        // Tools.getDecimalF formats it with pattern "0".
        return if(freeCommissionPercent.equals(0)) "0" else Tools.getDecimalF(freeCommissionPercent*1.0f/100, "0")
    }
}
