/*
 * Converts a failed response's errorCode and errorMsg into a ResponseThrowable and sets it on
 * mNetCarLicenseDetailBoError for observers.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

/** 展示网约车证详情加载失败的异常信息 */
internal fun AuthenticationViewModel.netCarLicenseDetailError(response: HttpResult<*>) {
    mNetCarLicenseDetailBoError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}
