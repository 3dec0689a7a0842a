/*
 * Success branch of the cancel check: it sets the response's data on mCanCancelSuccess as
 * received, with no checks or changes.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.CanDriverCancelBean
import com.obnevio.general_framework.bean.HttpResult

class MainViewModelGetCanCancelSuccess(
    private val viewModel: MainViewModel,
    private val response: HttpResult<CanDriverCancelBean>,
) {

    suspend operator fun invoke() {
        viewModel.mCanCancelSuccess.setValue(response.data)
    }
}
