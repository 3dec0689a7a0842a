/*
 * Holds one claimable reward task's current progress figures, boarding and drop-off area limits,
 * order time lists and reward amount as a serializable value, and takes part in multi-type lists
 * through MultiItemEntity.
 */
package com.obnevio.general_framework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 可领取的奖励
 */
data class ReceiveRewardDetailDto(
    val currentDealRate: Int,
    val currentOnlineTime: Int,
    val currentOrderCnt: Int,
    val frequency: Int,
    val getOffArea: String?,
    val getOffFenceName: String?,
    val getOffType: Int,
    val getOnArea: String?,
    val getOnFenceName: String?,
    val getOnType: Int,
    val id: Int,
    val orderEndTime: List<String>,
    val orderStartTime: List<String>,
    val rewardType: Int,
    val taskDesc: String,
    val taskName: String,
    val createTime: String,
    val taskRewardAmount: Int,
    val taskRewardInfoDto: TaskRewardInfoDto1,
    val useType: Int
) : Serializable, MultiItemEntity {
    /**
     * Every instance reports item type 0, so a multi-type adapter binds all these rewards with the
     * layout registered for that one type.
     */
    override fun getItemType(): Int {
        return 0
    }
}
