/*
 * Reports a failed third-party service config response as a ResponseThrowable on mThirdPartyError,
 * once as an AuthenticationViewModel extension and once as a class bound to a UserViewModel.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.HttpResult
import com.obnevio.lib_base.network.ResponseThrowable
import com.obnevio.general_framework.bean.FileServiceConfigBean

/** 展示三方服务配置获取失败的异常信息 */
internal fun AuthenticationViewModel.thirdPartyError(response: HttpResult<*>) {
    mThirdPartyError.value = ResponseThrowable(response.errorCode, response.errorMsg)
}

internal class ThirdPartyError(
	private val model: UserViewModel,
	private val response: HttpResult<FileServiceConfigBean>,
) {

	/**
	 * As an operator, callers run it as instance(); it sets the same error shape as the extension.
	 */
	suspend operator fun invoke() {
		model.mThirdPartyError.value = ResponseThrowable(response.errorCode, response.errorMsg)
	}
}
