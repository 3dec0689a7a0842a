/*
 * Wraps the failed response's errorCode and errorMsg in a ResponseThrowable and sets it on
 * mCarBrandBySingleError for observers.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/** 展示按车系 ID 加载列表失败的异常信息 */
internal fun AuthenticationViewModel.showListBySeriesIdError(response: HttpResult<*>) {
    mCarBrandBySingleError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
