package com.obnevio.general_framework.viewmodel

// Intentionally does nothing.
internal suspend fun AuthenticationViewModel.emptyVehicleLicenseDetail() {

}
