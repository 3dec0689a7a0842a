/*
 * Requests vaccination detail from the repository, then hands executeResponse the matching success
 * and failure handlers.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun AuthenticationViewModel.fetchVaccinationDetail() {
    val response = repository.getVaccinationDetail()
    executeResponse(
        response,
        { vaccinationDetailSuccess(response) },
        { vaccinationDetailFailure(response) },
    )
}
