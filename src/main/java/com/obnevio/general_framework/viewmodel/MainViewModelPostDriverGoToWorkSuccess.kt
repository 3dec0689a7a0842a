/*
 * Builds the result for a successful driver go-to-work request and posts it to
 * mDriverGoToWorkSuccess.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.DriverGoToWorkResponseBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.net.info.DriverWorkDto

internal fun MainViewModel.postDriverGoToWorkSuccess(dto: DriverWorkDto, response: HttpResult<Void>) {
    // The body is Void, so the status comes from the request dto and the time comes from the
    // response's systemTime.
    mDriverGoToWorkSuccess.value = DriverGoToWorkResponseBean(
        dto.workStatus, response.systemTime, "success"
    )
}
