package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.ListeningMonitoringBean
import kotlinx.coroutines.CoroutineScope

/** The success handler OrderMonitorInfoLoader hands to executeResponse. */
internal fun orderMonitorInfoSuccess(
    model: UserViewModel,
    response: HttpResult<ListeningMonitoringBean>
): suspend CoroutineScope.(HttpResult<ListeningMonitoringBean>) -> Unit =
    { GetOrderMonitorInfoSuccessBlock(GetOrderMonitorInfoBlock(model), response)() }

/** The failure handler OrderMonitorInfoLoader hands to executeResponse. */
internal fun orderMonitorInfoFailure(
    model: UserViewModel,
    response: HttpResult<ListeningMonitoringBean>
): suspend CoroutineScope.(HttpResult<ListeningMonitoringBean>) -> Unit =
    { GetOrderMonitorInfoErrorBlock(GetOrderMonitorInfoBlock(model), response)() }
