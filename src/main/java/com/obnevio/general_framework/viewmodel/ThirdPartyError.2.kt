package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.FileServiceConfigBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable

internal class ThirdPartyError(
	private val model: UserViewModel,
	private val response: HttpResult<FileServiceConfigBean>,
) {

	suspend operator fun invoke() {
		// Wraps the response's errorCode and errorMsg so observers receive one throwable.
		model.mThirdPartyError.value = ResponseThrowable(response.errorCode, response.errorMsg)
	}
}
