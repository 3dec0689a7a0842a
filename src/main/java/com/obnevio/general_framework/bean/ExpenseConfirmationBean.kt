package com.obnevio.general_framework.bean

//费用确认信息
data class ExpenseConfirmationBean(
    var type: Int,
    var feeCap: Int, //费用上限
    var inputFee: Int //输入的费用
    )
