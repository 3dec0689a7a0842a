/*
 * Wraps a travel licence save response's error code and message in a ResponseThrowable and stores
 * it on the view model.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

class SaveTravelLicenseErrorBlock(
    private val viewModel: AuthenticationViewModel,
    private val response: HttpResult<*>
) {

    suspend fun invoke() {
        // Only errorCode and errorMsg are carried over; any other fields of the response are
        // dropped.
        viewModel.mSaveTravelLicenseError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
