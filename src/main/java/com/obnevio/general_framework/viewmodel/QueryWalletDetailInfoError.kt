/*
 * Wraps the errorCode and errorMsg of a wallet-detail list response in a ResponseThrowable and
 * stores it in mWalletDetailInfoVoError on the view model, which it reaches through the request
 * that made the call.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.WalletDetailInfoVo
import com.obnevio.lib_base.network.ResponseThrowable

internal class QueryWalletDetailInfoError(
    private val request: QueryWalletDetailInfoRequest,
    private val response: HttpResult<List<WalletDetailInfoVo>>
) {
    suspend operator fun invoke() {
        request.viewModel.mWalletDetailInfoVoError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
