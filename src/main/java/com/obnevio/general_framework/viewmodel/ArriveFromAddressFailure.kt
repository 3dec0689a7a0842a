/*
 * Turns a failed HttpResult into the same mArriveFromAddressError event that
 * ArriveFromAddressErrorHandler posts, so subscribers see both paths alike.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.event.OrderOptEvent
import com.obnevio.lib_base.network.ResponseThrowable

import org.greenrobot.eventbus.EventBus

/**
 * 到达出发地
 */
internal class ArriveFromAddressFailure constructor(private val response: HttpResult<Void>) {
    fun run() {
        // Only the errorCode and errorMsg of the response go into the new ResponseThrowable.
        EventBus.getDefault().post(OrderOptEvent("mArriveFromAddressError", ResponseThrowable(response.errorCode, response.errorMsg)))
    }
}
