package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult

internal suspend fun AuthenticationViewModel.fetchVaccinationDetail() {
    // The cast throws ClassCastException if the repository returns another type.
    val response = repository.getVaccinationDetail() as HttpResult
    executeResponse(
        response,
        { vaccinationDetailSuccess(response) },
        { vaccinationDetailFailure(response) },
    )
}
