/*
 * Asks the repository for the order's cancel start time, then gives the response to
 * executeResponse with the start-time success and error handlers.
 */
package com.obnevio.general_framework.viewmodel

class MainViewModelGetCanCancelStart(
    private val model: MainViewModel,
    private val orderId: String,
) {

    suspend operator fun invoke() {
        val response = model.repository.getCanCancelStartTime(orderId)
        model.executeResponse(response,
            { MainViewModelGetCanCancelStartSuccess(model, response).invoke() },
            { MainViewModelGetCanCancelStartError(model, response).invoke() }
        )
    }
}
