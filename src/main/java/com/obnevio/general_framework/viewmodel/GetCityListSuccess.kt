/*
 * Copies the response's list of CityBean into the view model's city-list success value; the
 * response's error fields are not read.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.CityBean

class GetCityListSuccess(private val viewModel: AuthenticationViewModel, private val response: HttpResult<List<CityBean>>) {
    suspend operator fun invoke() {
        viewModel.mCityListSuccess.value = response.data
    }
}
