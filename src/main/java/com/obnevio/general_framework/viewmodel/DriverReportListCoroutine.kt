/*
 * Fetches the driver report list and lets executeResponse choose the success handler or
 * driverReportListError.
 */
package com.obnevio.general_framework.viewmodel

suspend fun MainViewModel.getDriverReportListCoroutine() {
    val response = repository.getDriverReportList()
    executeResponse(response, {
        MainViewModelGetDriverReportListSuccess(this@getDriverReportListCoroutine, response)()
    },{
        driverReportListError(response)
    })
}
