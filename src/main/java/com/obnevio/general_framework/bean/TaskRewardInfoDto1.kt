/*
 * Task reward record that has the same reward values as TaskRewardInfoDto, without its flag or
 * helper, and adds id, task id, reward status, remark and create/update audit fields.
 */
package com.obnevio.general_framework.bean

data class TaskRewardInfoDto1(
    val createOperId: Int,
    val createOperName: String,
    val createTime: String,
    val dealRate: Int,
    val finishOrderCnt: Int,
    val fixAmount: Int,
    val freeCommissionPercent: Int,
    val id: Int,
    val onlineTime: Int,
    val remark: String,
    val rewardStatus: Int,
    val rewardType: Int,
    val taskId: Int,
    val updateOperId: Int,
    val updateOperName: String,
    val updateTime: String
)
