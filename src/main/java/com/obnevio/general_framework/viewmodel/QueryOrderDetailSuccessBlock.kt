package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.livedata.SafeMutableLiveData

internal class QueryOrderDetailSuccessBlock(
    private val viewModel: UserViewModel,
    private val response: HttpResult
)
{
    suspend fun run()
    {
        // Unchecked cast lets untyped data through; a wrong type fails only where observers read
        // it.
        @Suppress("UNCHECKED_CAST")
        (viewModel.mOrderDetailInfoSuccess as SafeMutableLiveData<Any?>).value = response.data
    }
}
