/*
 * Stores the payload of a successful vehicle-license-detail response in
 * mVehicleTravelLicensDetailBoSuccess, overwriting any earlier value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.VehicleTravelLicensDetailBo

internal suspend fun AuthenticationViewModel.vehicleLicenseDetailSuccess(response: HttpResult<VehicleTravelLicensDetailBo>) {
    mVehicleTravelLicensDetailBoSuccess.value = response.data
}
