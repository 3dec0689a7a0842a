/*
 * Sends the cancel request through the repository and runs a success or failure step, each built
 * on a CancelOrderTask for this view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.CancelOrderInfo

internal suspend fun MainViewModel.requestCancelOrder(info: CancelOrderInfo) {
    val response = repository.cancelOrder(info)

    executeResponse(response, {
        CancelOrderSuccess(CancelOrderTask(this@requestCancelOrder)).run()
    }, {
        // The failure step also gets the response.
        CancelOrderFailure(CancelOrderTask(this@requestCancelOrder), response).run()
    })

}
