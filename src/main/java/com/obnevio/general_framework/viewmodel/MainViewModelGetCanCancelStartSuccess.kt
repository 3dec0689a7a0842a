/*
 * Success branch of the start-time request: it passes the response's data to
 * mCanCancelStartSuccess without checking or changing it.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.CanDriverCancelStartTimeBean
import com.obnevio.general_framework.bean.HttpResult

class MainViewModelGetCanCancelStartSuccess(
    private val viewModel: MainViewModel,
    private val response: HttpResult<CanDriverCancelStartTimeBean>,
) {

    suspend operator fun invoke() {
        viewModel.mCanCancelStartSuccess.setValue(response.data)
    }
}
