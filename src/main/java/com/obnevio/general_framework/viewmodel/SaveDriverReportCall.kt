/*
 * Sends one driver report through the view model's repository, then passes the response to
 * executeResponse with a success action and an error action.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.SaveDriverReportInfo
import com.obnevio.lib_base.network.ResponseThrowable

class SaveDriverReportCall(
    private val viewModel: MainViewModel,
    private val saveDriverReportInfo: SaveDriverReportInfo
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.saveDriverReport(saveDriverReportInfo)
        viewModel.executeResponse(response, {
            // Success publishes the submitted report's type as text, not the response data.
            viewModel.mSaveDriverReportSuccess.value = saveDriverReportInfo.reportType.toString()
        }, { viewModel.mSaveDriverReportError.value = ResponseThrowable(response.errorCode, response.errorMsg) })
    }
}
