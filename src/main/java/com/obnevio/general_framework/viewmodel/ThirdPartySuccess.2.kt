package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.FileServiceConfigBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OssServiceConfigXBean

internal class ThirdPartySuccess(
	private val model: UserViewModel,
	private val type: Any?,
	private val response: HttpResult,
) {

	suspend operator fun invoke() {
		// The cast throws unless data is a non-null FileServiceConfigBean; type passes through
		// unchanged.
		model.mThirdPartySuccess.value = OssServiceConfigXBean(
			(response.data as FileServiceConfigBean).fileServiceConfig,
			type,
		)
	}
}
