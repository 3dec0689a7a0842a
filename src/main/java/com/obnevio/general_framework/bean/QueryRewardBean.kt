/*
 * Holds monthly and total rewards as Ints alongside a read-only List of ReceiveRewardDetailDto
 * entries.
 */
package com.obnevio.general_framework.bean

data class QueryRewardBean(
    val monthReward: Int,
    val receiveRewardDetailDtos: List<ReceiveRewardDetailDto>,
    val totalReward: Int
)
