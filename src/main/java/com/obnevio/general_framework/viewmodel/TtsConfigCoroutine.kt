/*
 * Requests the TTS city config and, through executeResponse, publishes either its data to
 * ttsConfigSuccess or its error code and message to ttsConfigError.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

internal class TtsConfigCoroutine(private val model: MainViewModel) {
    suspend fun run() {
        val response = model.repository.ttsConfigCity()
        model.executeResponse(response, {
            model.ttsConfigSuccess.value = response.data
        }, {
            model.ttsConfigError.value = ResponseThrowable(response.errorCode, response.errorMsg)

        })

    }
}
