/*
 * Fetches the list for the given brandId through the model's repository, then executeResponse
 * decides whether the data goes to mCarBrandsTypeSuccess or a ResponseThrowable built from the
 * error code and message goes to mCarBrandsTypeError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

class ListByBrandIdFetch(private val model: AuthenticationViewModel, private val brandId: Int) {
    suspend fun fetch() {
        val response = model.repository.getListByBrandId(brandId)
        model.executeResponse(response, { model.mCarBrandsTypeSuccess.value = response.data },
            { model.mCarBrandsTypeError.value = ResponseThrowable(response.errorCode, response.errorMsg) })

    }
}
