package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.FileServiceConfigBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OssServiceConfigXBean

internal class ThirdPartySuccess(
	private val model: UserViewModel,
	private val type: Int,
	private val response: HttpResult<FileServiceConfigBean>,
) {

	suspend operator fun invoke() {
		// Only fileServiceConfig is kept from the data; type passes through unchanged.
		model.mThirdPartySuccess.value = OssServiceConfigXBean(
			response.data.fileServiceConfig,
			type,
		)
	}
}
