/*
 * Sends a passenger boarding request for the given order, then gives executeResponse one of two
 * callbacks to run.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.OrderOptInfo

suspend fun MainViewModel.requestPassengerGetOn(orderOptInfo: OrderOptInfo) {
    val response = repository.passengerGetOn(orderOptInfo)
    // Both callbacks get the view model passed in, and the second one also gets the response.
    executeResponse(response, { mainViewModelPassengerGetOn1_1(this@requestPassengerGetOn) }, { mainViewModelPassengerGetOn1_2(this@requestPassengerGetOn, response) })
}
