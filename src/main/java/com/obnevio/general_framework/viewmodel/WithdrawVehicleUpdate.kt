/*
 * Requests a vehicle update withdrawal through the repository, then passes the response to
 * executeResponse with the withdrawal success and failure handlers.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun AuthenticationViewModel.requestWithdrawVehicleUpdate() {
    val response = repository.withdrawVehicleUpdate()

    executeResponse(response, { withdrawVehicleUpdateSuccess() },
        { withdrawVehicleUpdateFailure(response) })
}
