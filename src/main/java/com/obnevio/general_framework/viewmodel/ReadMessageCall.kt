/*
 * Asks the view model's repository to read messages for one driver, then hands the response to
 * executeResponse with a success action and an error action.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.livedata.SafeMutableLiveData
import com.obnevio.lib_base.network.ResponseThrowable

class ReadMessageCall(
    private val viewModel: MainViewModel,
    private val driverId: String
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.readMessage(driverId)
        // The cast lets the success action assign response.data to mreadMessageSuccess, while the
        // error action wraps the response's error code and message.
        viewModel.executeResponse(response, {
            (viewModel.mreadMessageSuccess as SafeMutableLiveData<Any?>).value = response.data
        }, { viewModel.mreadMessageError.value = ResponseThrowable(response.errorCode, response.errorMsg) })
    }
}
