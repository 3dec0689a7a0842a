/*
 * Reports a failed order-detail query by setting mOrderDetailInfoError to a ResponseThrowable
 * built from the same response's errorCode and errorMsg fields.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OrderDetailInfo
import com.obnevio.lib_base.network.ResponseThrowable

internal class QueryOrderDetailErrorBlock(
    private val viewModel: UserViewModel,
    private val response: HttpResult<OrderDetailInfo>
)
{
    suspend fun run()
    {
        viewModel.mOrderDetailInfoError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
