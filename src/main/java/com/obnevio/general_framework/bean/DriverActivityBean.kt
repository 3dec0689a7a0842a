/*
 * Serializable description of a driver incentive task that also serves as a multi-type list item.
 * Its taskType decides which item type it becomes. It can also render its order start times as one
 * joined string.
 */
package com.obnevio.general_framework.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class DriverActivityBean(
    val currentDealRate: Int,
    val currentOnlineTime: Int,
    val currentOrderCnt: Int,
    val driverPartIn: Int,
    val frequency: Int,
    val getOffAreaName: String,
    val getOffFenceName: String,
    val getOffType: Int,
    val getOnAreaName: String,
    val getOnFenceName: String,
    val getOnType: Int,
    val id: Int,
    val orderEndTime: List<String>,
    val orderStartTime: List<String>?,
    val taskDesc: String,
    val remarks: String,
    val taskName: String,
    val taskRewardInfoDtos: List<TaskRewardInfoDto>?,
    val useType: Int,
    var taskStatus: Int, //财务任务状态：0进度领取  1已领取  2完成
    var taskType: Int, //任务类型 1：接单率激励  2：在线时长激励 3：接单数量激励 4：座次激励 5：会员激励
    var startTime: String, //活动开始时间
    var endTime: String, //活动结束时间
    var trafficParty: Int,
    val tags: ArrayList<tags>

) : Serializable, MultiItemEntity {

    /**
     * Returns taskType, so a multi-item adapter tells items apart by task type.
     */
    override fun getItemType(): Int {
        return taskType
    }

    // Joins the order start times with "、"
    fun getReceivingTimeList(): String {
        var time = ""
        // A null or empty list skips the join and returns an empty string.
        if (orderStartTime != null && orderStartTime.isNotEmpty()) {
            val sb = StringBuilder()
            orderStartTime.forEach {
                sb.append(it)
                sb.append("、")
            }
            // Removes the trailing separator; for example, ["08:00","12:00"] becomes
            // "08:00、12:00". The list is non-empty here, so a separator always exists.
            sb.deleteCharAt(sb.length - 1)
            time = sb.toString()
        }
        return time
    }
}
