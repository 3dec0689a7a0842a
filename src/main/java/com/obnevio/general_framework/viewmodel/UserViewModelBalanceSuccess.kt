/*
 * Copies the data of a balance HttpResult into the view model's mBalanceSuccess value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.BalanceBean
import com.obnevio.general_framework.bean.HttpResult

internal suspend fun UserViewModel.balanceSuccess(response: HttpResult<BalanceBean>) {
    mBalanceSuccess.value = response.data
}
