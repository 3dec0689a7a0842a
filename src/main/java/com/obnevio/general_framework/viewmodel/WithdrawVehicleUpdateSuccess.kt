/*
 * Records withdrawal success as a constant string that carries nothing from the response.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun AuthenticationViewModel.withdrawVehicleUpdateSuccess() {
    mWithdrawVehicleUpdateSuccess.value = "success"
}
