/*
 * Wraps a failed driver report list response's error code and message in a ResponseThrowable and
 * posts it to mDriverReportListError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/**
 * 获取司机本月申报列表 错误
 */
fun MainViewModel.driverReportListError(response : HttpResult<List<DriverReportBean>>){
    mDriverReportListError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
