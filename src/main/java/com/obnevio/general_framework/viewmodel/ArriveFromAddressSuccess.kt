/*
 * Signals arrival at the start address by posting an OrderOptEvent keyed mArriveFromAddressSuccess
 * on the default EventBus.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.OrderOptEvent
import com.obnevio.lib_base.network.ResponseThrowable

import org.greenrobot.eventbus.EventBus

/**
 * 到达出发地
 */
internal class ArriveFromAddressSuccess {
    fun run() {
        // The payload reuses ResponseThrowable with code 101 and the message success.
        EventBus.getDefault().post(OrderOptEvent("mArriveFromAddressSuccess", ResponseThrowable(101, "success")))
    }
}
