/*
 * Stores the payload of a successful vaccination-detail response in mVaccinationDetailSuccess,
 * overwriting any earlier value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.VaccinationCertificateBean

internal suspend fun AuthenticationViewModel.vaccinationDetailSuccess(response: HttpResult<VaccinationCertificateBean>) {
    mVaccinationDetailSuccess.value = response.data
}
