/*
 * Data holder carrying a single integer total fee.
 */
package com.obnevio.general_framework.bean

data class DriverBillBean (
    val totalFee : Int,
)
