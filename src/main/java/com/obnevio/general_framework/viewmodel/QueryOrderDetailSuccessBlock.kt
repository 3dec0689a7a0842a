/*
 * Publishes the order details in response.data to mOrderDetailInfoSuccess, passing the value
 * through as it is, including null.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OrderDetailInfo

internal class QueryOrderDetailSuccessBlock(
    private val viewModel: UserViewModel,
    private val response: HttpResult<OrderDetailInfo>
)
{
    suspend fun run()
    {
        viewModel.mOrderDetailInfoSuccess.value = response.data
    }
}
