package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class TtsConfigEmptyHandler {
    // Nothing to do once the TTS config request completes.
    suspend operator fun invoke(scope: CoroutineScope) {
    }
}
