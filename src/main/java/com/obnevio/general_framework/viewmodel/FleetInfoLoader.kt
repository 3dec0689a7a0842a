/*
 * Requests fleet info from the model's repository, then hands the response to executeResponse with
 * callbacks that set the model's fleet success or error value.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal class FleetInfoLoader(private val model: UserViewModel) {

	suspend operator fun invoke() {
		val response = model.repository.getQueryFleetInfoUsingGET()
		// The success callback stores the response's error code as text.
		model.executeResponse(
			response,
			{ model.mOutFleetSuccess.value = response.errorCode.toString() },
			{ model.mOutFleetError.value = ResponseThrowable(response.errorCode, response.errorMsg) },
		)
	}
}
