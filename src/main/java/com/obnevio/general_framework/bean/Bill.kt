/*
 * One bill entry: integer amount, id and type codes, plus string fields.
 */
package com.obnevio.general_framework.bean

data class Bill(
    val amount: Int,
    val billType: Int,
    val id: Int,
    val optionContent: String,
    val optionTime: String,
    val optionType: Int,
    val refSeq: String,
    val remark: String
)
