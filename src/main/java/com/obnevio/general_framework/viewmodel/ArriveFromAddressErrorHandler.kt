/*
 * Reports an arrive-from-address error by posting an OrderOptEvent keyed mArriveFromAddressError
 * on the default EventBus, carrying the throwable's code and message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.OrderOptEvent
import com.obnevio.lib_base.network.ResponseThrowable

import org.greenrobot.eventbus.EventBus

/**
 * 到达出发地
 */
internal class ArriveFromAddressErrorHandler {
    fun run(throwable: ResponseThrowable) {
        EventBus.getDefault().post(OrderOptEvent("mArriveFromAddressError", ResponseThrowable(throwable.errorCode, throwable.errorMsg)))
    }
}
