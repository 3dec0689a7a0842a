package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 用户消息加载函数
 * 
 * 在协程中加载用户消息
 * 
 * @param model MainViewModel实例
 * @param limit 每页数量
 * @param page 页码
 * 
 * 功能：
 * 1. 调用repository加载用户消息
 * 2. 处理加载结果
 */
suspend fun CoroutineScope.loadUserMessage(model: MainViewModel, limit: Int, page: Int) {
    // 使用repository加载用户消息数据
    // 通过executeResponse分发成功与失败回调
    model.repository.queryUserMessage(limit, page).run {
        // this@run pins the response for this limit and page, so both callbacks read it.
        model.executeResponse(this,{
            model.mQueryUserMessageSuccess.value = this@run.data
        },{
            // Failure keeps the response's errorCode and errorMsg in a ResponseThrowable.
            model.mQueryUserMessageError.value = ResponseThrowable(this@run.errorCode, this@run.errorMsg)
        })
    }
}
