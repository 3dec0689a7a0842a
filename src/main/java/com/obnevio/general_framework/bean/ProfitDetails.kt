/*
 * One titled profit entry; amount is kept as a string, not a number.
 */
package com.obnevio.general_framework.bean

data class ProfitDetails(
    val amount: String,
    val title: String,
    val type: String
)
