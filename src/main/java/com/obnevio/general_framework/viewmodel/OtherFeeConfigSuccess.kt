/*
 * Logs a tag and then posts an OtherFeeConfigEvent on the default EventBus, so subscribers get the
 * response's fee configuration with a ResponseThrowable of code 101 and message "success"; invoke
 * needs a CoroutineScope receiver.
 */
package com.obnevio.general_framework.viewmodel

import android.util.Log
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OtherFeeConfigBean
import com.obnevio.general_framework.event.OtherFeeConfigEvent
import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class OtherFeeConfigSuccess(
    private val response: HttpResult<OtherFeeConfigBean>,
) {
    suspend operator fun CoroutineScope.invoke() {
        Log.e("tag", "发送订单-otherFeeConfig-617")

        // A null data passes the nullable cast, so subscribers may receive a null bean.
        EventBus.getDefault().post(
            OtherFeeConfigEvent(
                response.data as OtherFeeConfigBean?,
                ResponseThrowable(
                    101, "success",
                ),
            ),
        )
    }
}
