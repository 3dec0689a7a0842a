package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 价格结果完成函数
 * 
 * 价格查询结束时的回调，不做任何处理
 * 
 */
suspend fun CoroutineScope.completePriceResult() {
}
