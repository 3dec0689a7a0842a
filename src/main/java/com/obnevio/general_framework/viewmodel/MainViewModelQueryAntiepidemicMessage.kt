/*
 * Fetches the anti-epidemic message and hands the response to either the success handler or the
 * error handler.
 */
package com.obnevio.general_framework.viewmodel

suspend fun MainViewModel.requestAntiepidemicMessage() {
    val response = repository.queryAntiepidemicMessage()
    executeResponse(
        response, { antiepidemicMessageSuccess(response) },
        { antiepidemicMessageError(response) })
}
