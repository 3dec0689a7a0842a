/*
 * Reports a failed other-fee-config response to EventBus subscribers: it logs at error level, then
 * posts an OtherFeeConfigEvent with no config.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.OtherFeeConfigBean
import android.util.Log
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.event.OtherFeeConfigEvent
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.mainViewModelOtherFeeConfig1_2(data:HttpResult<OtherFeeConfigBean>) {
    Log.e("tag", "发送订单-otherFeeConfig-629")
    // The event's error is a new ResponseThrowable carrying the HttpResult's errorCode and
    // errorMsg, so receivers must read error, not otherFeeConfig.
    EventBus.getDefault().post(
        OtherFeeConfigEvent(
            otherFeeConfig = null,
            error = ResponseThrowable(
                errorCode = data.errorCode, errorMsg = data.errorMsg
            )
        )
    )
}
