/*
 * Pairs a read-only list of Bill records with one date string.
 */
package com.obnevio.general_framework.bean

data class WalletDetailInfoVo(val billList: List<Bill>, val date: String)
