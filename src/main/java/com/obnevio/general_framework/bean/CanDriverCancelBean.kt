package com.obnevio.general_framework.bean

/**
 * 是否可取消
 *
 */
data class CanDriverCancelBean(
    val cancelTags: List<CancelTag>,

    val driverRes: Boolean,//是否预约订单可取消
    val driverIrrAmount: Int,//司机毁约需要支付的金额
    val driverIrrMinute: Int,//司机毁约距离开始时间小于多少分钟
    val driverMaxResNum: Int,//是否预约最多次数

    val passengerResDriverAmount:Int,//乘客取消，返预约会产生的金额
    val remainingTimes: Int,//剩余次数
    val waitTime: Int//可以解除毁约 时的等待时间
):java.io.Serializable
