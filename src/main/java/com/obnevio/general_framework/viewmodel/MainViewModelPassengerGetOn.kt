package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.OrderOptInfo

/**
 * The success handler ignores the response body and reacts only to the outcome.
 */
suspend fun MainViewModel.requestPassengerGetOn(orderOptInfo: OrderOptInfo) {
    val response = repository.passengerGetOn(orderOptInfo)
    executeResponse(response, { passengerGetOnSuccess() }, { passengerGetOnError(response) })
}
