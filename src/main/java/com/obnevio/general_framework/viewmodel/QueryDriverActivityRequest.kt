/*
 * Fetches driver activity for queryDate and passes the response to executeResponse with success
 * and error handlers.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun MainViewModel.queryDriverActivityRequest(queryDate: String) {
    val response = repository.getQueryDriverActivity(queryDate)
    executeResponse(response, { queryDriverActivitySuccess(response) },
        { queryDriverActivityError(response) })
}
