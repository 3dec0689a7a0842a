/*
 * Builds a ResponseThrowable from a price HttpResult's errorCode and errorMsg and assigns it to
 * mQueryPriceResultError.value; unlike the other handlers, it is not suspending.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.event.PriceResultBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.priceResultError(
    mainViewModel: MainViewModel,
    it: HttpResult<PriceResultBean>
) {
    mainViewModel.mQueryPriceResultError.value = ResponseThrowable(it.errorCode,it.errorMsg)
}
