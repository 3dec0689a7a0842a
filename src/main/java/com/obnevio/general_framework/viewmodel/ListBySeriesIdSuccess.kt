/*
 * Writes the data of an already received list response into the model's mCarBrandBySingleSuccess
 * when run is called.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.CarBrandsTypeDetailBean

class ListBySeriesIdSuccess(private val model: AuthenticationViewModel, private val response: HttpResult<List<CarBrandsTypeDetailBean>>) {
    suspend fun run() {
        model.mCarBrandBySingleSuccess.value = response.data
    }
}
