package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.RealtimePriceResponeBean
import com.obnevio.general_framework.event.PriceResultBean
import com.obnevio.general_framework.bean.HttpResult

import kotlinx.coroutines.CoroutineScope

import org.greenrobot.eventbus.EventBus

internal suspend fun CoroutineScope.priceResultSuccess(
    mainViewModel: MainViewModel,
    it: HttpResult<PriceResultBean>,
    orderId: String
) {
    // The EventBus post comes before the field is set; the order pages subscribe to the fare as
    // RealtimePriceResponeBean, the type the pushed price arrives in.
    EventBus.getDefault().post(RealtimePriceResponeBean(orderId, null, it.data.totalFee))
    mainViewModel.mQueryPriceResultSuccess.value = it.data
}
