package com.obnevio.general_framework.viewmodel

/**
 * Has no body, so calling it changes no state and returns immediately.
 */
suspend fun MainViewModel.getpassengerComplete() {
    // nothing to do on completion
}
