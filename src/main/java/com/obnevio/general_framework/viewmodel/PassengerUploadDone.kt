package com.obnevio.general_framework.viewmodel

/**
 * Holds no state, so run can be called any number of times.
 */
internal class PassengerUploadDone {
    // Completion callback that does nothing.
    suspend fun run() {

    }
}
