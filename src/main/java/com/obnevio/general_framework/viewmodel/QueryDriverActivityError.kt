/*
 * Wraps a failed driver activity response's error code and message in a ResponseThrowable and
 * posts it to mQueryDriverActivityError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverActivityBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 获取司机活动列表 错误
 */
fun MainViewModel.queryDriverActivityError(response : HttpResult<List<DriverActivityBean>>){
    mQueryDriverActivityError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
