/*
 * Fetches third-party settings from the view model's repository and lets executeResponse decide
 * which of two callbacks runs on the result.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.general_framework.bean.OssServiceConfigXBean
import com.obnevio.lib_base.network.ResponseThrowable

internal class ThirdPartyCoroutine(private val model: MainViewModel, private val type: Int) {
    suspend fun run() {
        val response = model.repository.getThirdParty()
        model.executeResponse(response, {
            // The type given at construction is passed on unchanged with the file service config.
            model.mThirdPartySuccess.value =
                OssServiceConfigXBean(
                    response.data.fileServiceConfig,
                    type
                )
        }, {
            model.mThirdPartyError.value = ResponseThrowable(response.errorCode, response.errorMsg)

        })

    }
}
