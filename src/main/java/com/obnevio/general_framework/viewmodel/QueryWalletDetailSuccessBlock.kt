/*
 * Publishes one page of wallet details from response.data, then raises pageNo by one after that,
 * so 1 becomes 2.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.WalletDetailInfoVo

internal class QueryWalletDetailSuccessBlock(
    private val viewModel: UserViewModel,
    private val response: HttpResult<List<WalletDetailInfoVo>>
)
{
    suspend fun run()
    {
        viewModel.mWalletDetailInfoVoSuccess.value = response.data
        ++viewModel.pageNo
    }
}
