/*
 * Puts a successful login response's data into mLoginUser, replacing its previous value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.LoginBean

internal suspend fun AuthenticationViewModel.loginSuccess(response: HttpResult<LoginBean>) {
    mLoginUser.value = response.data
}
