/*
 * Posts the driver's work status through the repository and hands the response to the success or
 * error handler.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.net.info.DriverWorkDto

suspend fun MainViewModel.requestDriverGoToWork(dto: DriverWorkDto) {
    val response = repository.postDriverGoToWork(dto)
    // The dto goes to the success handler so that its workStatus can be reported back.
    executeResponse(response, { postDriverGoToWorkSuccess(dto, response) }, { postDriverGoToWorkError(response) })
}
