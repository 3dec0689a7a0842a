package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * 用户消息完成函数
 * 
 * 用户消息加载结束时的回调，不做任何处理
 * 
 */
suspend fun CoroutineScope.completeUserMessage() {
}
