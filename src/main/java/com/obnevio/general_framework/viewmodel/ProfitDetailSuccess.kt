/*
 * Takes the data carried by a profit-detail HttpResult and assigns it to mprofitDetailSuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.AccountProfitDtoBean
import com.obnevio.general_framework.bean.HttpResult

suspend fun MainViewModel.profitDetailSuccess(it: HttpResult<AccountProfitDtoBean>) {
    mprofitDetailSuccess.value=it.data
}
