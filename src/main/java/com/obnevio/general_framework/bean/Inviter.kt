/*
 * Holds the inviter's driver id, inviterNum and rewardAmount as non-null integers.
 */
package com.obnevio.general_framework.bean

data class Inviter(
    val inviterDriverId: Int,
    val inviterNum: Int,
    val rewardAmount: Int
)
