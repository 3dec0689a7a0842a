package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

internal class TtsConfigErrorHandler {
    // Errors of the TTS config request are ignored.
    suspend operator fun invoke(scope: CoroutineScope, throwable: ResponseThrowable) {
    }
}
