package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.PriceResultBean
import com.obnevio.general_framework.bean.HttpResult

import kotlinx.coroutines.CoroutineScope

import org.greenrobot.eventbus.EventBus

internal suspend fun CoroutineScope.priceResultSuccess(
    mainViewModel: MainViewModel,
    it: HttpResult<PriceResultBean>
) {
    // The EventBus post comes before the field is set, and subscribers are matched by it.data's
    // type.
    EventBus.getDefault().post(it.data)
    mainViewModel.mQueryPriceResultSuccess.value = it.data
}
