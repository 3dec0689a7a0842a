/*
 * Publishes a successful driver report list by assigning the response's data list to
 * mDriverReportListSuccess through its value property.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverReportBean
import com.obnevio.general_framework.bean.HttpResult

class MainViewModelGetDriverReportListSuccess(
    private val viewModel: MainViewModel,
    private val response: HttpResult<List<DriverReportBean>>,
) {

    suspend operator fun invoke() {
        viewModel.mDriverReportListSuccess.value = response.data
    }
}
