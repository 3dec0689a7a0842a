/*
 * Wraps the error code and message of a profit-detail HttpResult in a ResponseThrowable and
 * assigns it to mprofitDetailError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.AccountProfitDtoBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

suspend fun MainViewModel.profitDetailError(it: HttpResult<AccountProfitDtoBean>) {
    mprofitDetailError.value=ResponseThrowable(it.errorCode,it.errorMsg)
}
