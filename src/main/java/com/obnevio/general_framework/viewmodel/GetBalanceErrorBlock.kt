/*
 * Turns a failed balance response into a ResponseThrowable built from its errorCode and errorMsg.
 * It stores the result in mBalanceError on the view model, reached through the parent
 * GetBalanceBlock.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 获取用户余额error
 * @param block GetBalanceBlock
 * @param response 请求失败返回结果
 */
class GetBalanceErrorBlock(
    private val block: GetBalanceBlock,
    private val response: HttpResult<BalanceBean>
) {
    operator fun invoke() {
        block.viewModel.mBalanceError.value =
            ResponseThrowable(response.errorCode, response.errorMsg)
    }
}
