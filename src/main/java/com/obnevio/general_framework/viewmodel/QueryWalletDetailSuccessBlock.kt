package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnevio.general_framework.bean.HttpResult

internal class QueryWalletDetailSuccessBlock(
    private val viewModel: UserViewModel,
    private val response: HttpResult
)
{
    suspend fun run()
    {
        @Suppress("UNCHECKED_CAST")
        (viewModel.mWalletDetailInfoVoSuccess as MutableLiveData<Any?>).value = response.data
        // pageNo advances once per successful response, after the data has been set.
        ++viewModel.pageNo
    }
}
