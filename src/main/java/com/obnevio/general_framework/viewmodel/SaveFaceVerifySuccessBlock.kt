/*
 * Writes the fixed string "success" to mFaceVerifySuccess, carrying nothing from the response.
 */
package com.obnevio.general_framework.viewmodel

class SaveFaceVerifySuccessBlock(private val viewModel: AuthenticationViewModel) {
    suspend fun invoke() {
        viewModel.mFaceVerifySuccess.value = "success"
    }

}
