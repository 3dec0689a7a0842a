/*
 * Sends the face verification info through the view model's repository and hands the response to
 * the view model's executeResponse.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.RequestFaceVerifyInfo

class SaveFaceVerifyBlock(private val viewModel: AuthenticationViewModel,private val info: RequestFaceVerifyInfo) {
    suspend fun invoke() {
        val response = viewModel.repository.saveFaceVerify(info)
        // The error lambda receives this same response, so its errorCode and errorMsg reach
        // SaveFaceVerifyErrorBlock.
        viewModel.executeResponse(response,{ SaveFaceVerifySuccessBlock(viewModel).invoke() }, { SaveFaceVerifyErrorBlock(viewModel,response).invoke() })
    }
}
