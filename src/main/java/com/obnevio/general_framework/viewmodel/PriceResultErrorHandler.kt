package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 价格结果失败处理函数
 * 
 * queryPriceResult 失败时在协程中调用的回调，不做任何处理
 * 
 * @param throwable 异常对象
 */
suspend fun CoroutineScope.handlePriceResultError(
    throwable: ResponseThrowable
) {
}
