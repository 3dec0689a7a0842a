/*
 * Fetches certificate info from the view model's repository, then gives executeResponse two
 * callbacks: one stores the response data, the other posts an error.
 */
package com.obnevio.general_framework.viewmodel

class GetCertificateInfo(private val viewModel: AuthenticationViewModel){
    suspend operator fun invoke() {
        val response = viewModel.repository.getCertificateInfo()
        viewModel.executeResponse(response, { viewModel.mCertificateInfoSuccess.value = response.data }, { GetCertificateInfoError(viewModel, response)() })
    }
}
