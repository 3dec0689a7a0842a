package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

/**
 * 奖励信息加载函数
 * 
 * 在协程中加载奖励信息
 * 
 * @param model MainViewModel实例
 * @param pageNo 页码
 *
 * 功能：
 * 1. 调用repository加载奖励信息
 * 2. 处理加载结果
 */
suspend fun CoroutineScope.loadRewardInfo(model: MainViewModel, pageNo: Int) {
    // model.repository, model.mQueryRewardInfoSuccess, model.mQueryRewardInfoError
    // 通过executeResponse分发成功与失败回调
    model.repository.queryRewardInfo(pageNo).run {
        // this@run pins the response fetched for pageNo, so both callbacks read that one result.
        model.executeResponse(this,{
            model.mQueryRewardInfoSuccess.value = this@run.data
        },{
            // Failure carries the response's own errorCode and errorMsg.
            model.mQueryRewardInfoError.value = ResponseThrowable(this@run.errorCode, this@run.errorMsg)
        })
    }
}
