/*
 * Assigns the response's OcrDriverLicenceBean data to the view model's driving-licence OCR success
 * value, without reading the response's error code or message.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OcrDriverLicenceBean

class GetDrivingLicenceOcrSuccess(private val viewModel: AuthenticationViewModel, private val response: HttpResult<OcrDriverLicenceBean>) {
    suspend operator fun invoke() {
        viewModel.mDrivingLicenceOcrSuccess.value = response.data
    }
}
