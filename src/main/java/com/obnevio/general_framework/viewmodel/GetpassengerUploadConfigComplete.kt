package com.obnevio.general_framework.viewmodel

/**
 * Has no body, so calling it after the config request changes nothing.
 */
suspend fun MainViewModel.getpassengerUploadConfigComplete() {
    // nothing to do on completion
}
