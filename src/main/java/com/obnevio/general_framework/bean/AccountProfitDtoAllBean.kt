/*
 * Holds a list of profit detail entries together with a total fee string.
 */
package com.obnevio.general_framework.bean

data class AccountProfitDtoAllBean(var profitDetails: List<ProfitDetails>, val totalFee: String)
