/*
 * Publishes a successful response's file service config, paired with a caller-supplied type, as an
 * OssServiceConfigXBean on mThirdPartySuccess, via an AuthenticationViewModel extension or an
 * invokable class bound to a UserViewModel.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.FileServiceConfigBean
import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.general_framework.bean.OssServiceConfigXBean

/** 将三方服务配置与类型一起输出到 LiveData */
internal fun AuthenticationViewModel.thirdPartySuccess(response: HttpResult<*>, type: Int) {
    // The cast throws if data is null or not a FileServiceConfigBean.
    val fileConfig = (response.data as FileServiceConfigBean).fileServiceConfig
    mThirdPartySuccess.value = OssServiceConfigXBean(fileConfig, type)
}

internal class ThirdPartySuccess(
	private val model: UserViewModel,
	private val type: Int,
	private val response: HttpResult<FileServiceConfigBean>,
) {

	/**
	 * Called as instance(); it reads data directly from the typed response, so no cast is needed.
	 */
	suspend operator fun invoke() {
		// Only fileServiceConfig is kept from the data; type passes through unchanged.
		model.mThirdPartySuccess.value = OssServiceConfigXBean(
			response.data.fileServiceConfig,
			type,
		)
	}
}
