/*
 * Fetches the price result for orderId from the repository and passes it to executeResponse,
 * giving priceResultSuccess the orderId for its event.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.queryPriceResultMethod(mainViewModel: MainViewModel, orderId : String) {
    val response = mainViewModel.repository.queryPriceResult(orderId)
    mainViewModel.executeResponse(response,
            {priceResultSuccess(mainViewModel,response,orderId)},
            { priceResultError(mainViewModel,response)})
}
