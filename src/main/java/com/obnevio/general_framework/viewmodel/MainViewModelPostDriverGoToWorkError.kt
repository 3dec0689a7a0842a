/*
 * Wraps the error code and message of a failed go-to-work response in a ResponseThrowable for
 * mDriverGoToWorkError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal fun MainViewModel.postDriverGoToWorkError(response: HttpResult<Void>) {
    mDriverGoToWorkError.value = ResponseThrowable(response.errorCode, response.errorMsg)

}
