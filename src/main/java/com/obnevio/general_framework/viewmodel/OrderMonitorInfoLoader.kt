/*
 * Fetches order monitor info from the model's repository and hands the response to
 * executeResponse, along with success and failure callbacks built from it.
 */
package com.obnevio.general_framework.viewmodel

internal class OrderMonitorInfoLoader(private val model: UserViewModel) {

	suspend operator fun invoke() {
		val response = model.repository.getOrderMonitorInfo()
		model.executeResponse(
			response,
			orderMonitorInfoSuccess(model, response),
			orderMonitorInfoFailure(model, response),
		)
	}
}
