package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.MapLatLng
import com.obnevio.lib_base.network.ResponseThrowable

class UploadPathPointRequest(
    private val viewModel: MainViewModel,
    private val mapType: String,
    private val orderId: String,
    private val points: ArrayList<MapLatLng>,
) {

    suspend operator fun invoke() {
        val response = viewModel.repository.uploadPathPoint(mapType, orderId, points)
        // A success reaches uploadPathPointSuccess (the order page then stops re-uploading), a
        // failure uploadPathPointError, each carrying the response's error code and message.
        viewModel.executeResponse(
            response,
            success = {
                viewModel.uploadPathPointSuccess.value = ResponseThrowable(response.errorCode, response.errorMsg)
            },
            error = {
                viewModel.uploadPathPointError.value = ResponseThrowable(response.errorCode, response.errorMsg)
            },
        )
    }

}
