/*
 * Requests the city list from the repository and gives executeResponse two callbacks, which run
 * GetCityListSuccess or GetCityListError on the same response.
 */
package com.obnevio.general_framework.viewmodel

class GetCityList(private val viewModel: AuthenticationViewModel) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getCityList()
        viewModel.executeResponse(response, { GetCityListSuccess(viewModel, response)() }, { GetCityListError(viewModel, response)() })
    }
}
