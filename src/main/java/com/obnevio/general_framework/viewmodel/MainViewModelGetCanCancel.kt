/*
 * Asks the repository whether the given order can be cancelled, then gives the response to
 * executeResponse with a success handler and an error handler.
 */
package com.obnevio.general_framework.viewmodel

class MainViewModelGetCanCancel(
    private val model: MainViewModel,
    private val orderId: String,
) {

    suspend operator fun invoke() {
        val response = model.repository.getCanCancel(orderId)
        // Each handler is built inside its lambda, so it is only created if executeResponse runs
        // that lambda.
        model.executeResponse(response,
            { MainViewModelGetCanCancelSuccess(model, response).invoke() },
            { MainViewModelGetCanCancelError(model, response).invoke() }
        )
    }
}
