package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

// Loads the bill of an order and publishes either its data or the server error.
internal fun MainViewModel.driverBillBlock(orderId: String): suspend CoroutineScope.() -> Unit = {
    val response = repository.driverBill(orderId)
    executeResponse(response, { mDriverBillSuccess.value = response.data }) { mDriverBillError.value = ResponseThrowable(response.errorCode, response.errorMsg) }
}
