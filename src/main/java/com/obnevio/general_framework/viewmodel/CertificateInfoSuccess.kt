/*
 * Stores only the data of a successful certificate response in the view model's certificate
 * holder.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.AuthenticationStatusBean

/**
 * 证件信息获取成功
 */
 suspend fun AuthenticationViewModel.onCertificateInfoSuccess(
    response: HttpResult<AuthenticationStatusBean>
) {
    mCertificateInfoSuccess.value = response.data
}
