/*
 * Holds four integer balance amounts; data class equality compares all four.
 */
package com.obnevio.general_framework.bean

data class BalanceBean(
    val availableBalance: Int,
    val balance: Int,
    val frozenBalance: Int,
    val nextFreeBalance: Int
)
