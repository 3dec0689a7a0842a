package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.HttpResult

/**
 * 获取用户余额success
 * @param block GetBalanceBlock
 * @param response 请求成功返回的结果
 */
class GetBalanceSuccessBlock(private val block: GetBalanceBlock, private val response: HttpResult<BalanceBean>) {

    suspend operator fun invoke() {
        block.viewModel.balanceSuccess(response)
    }
}
