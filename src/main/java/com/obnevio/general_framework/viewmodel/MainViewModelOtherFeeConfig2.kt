/*
 * Relays a ResponseThrowable to EventBus subscribers after an error-level log. It posts an
 * OtherFeeConfigEvent with a null config and a new ResponseThrowable built from the caught
 * errorCode and errorMsg.
 */
package com.obnevio.general_framework.viewmodel

import android.util.Log
import com.obnevio.general_framework.event.OtherFeeConfigEvent
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.mainViewModelOtherFeeConfig2(throwable:ResponseThrowable) {
    Log.e("tag", "发送订单-otherFeeConfig-640")
    EventBus.getDefault().post(
        OtherFeeConfigEvent(
            otherFeeConfig = null,
            error = ResponseThrowable(
                errorCode = throwable.errorCode, errorMsg = throwable.errorMsg
            )
        )
    )
}
