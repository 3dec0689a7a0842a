/*
 * MainViewModel extension that does no work and returns as soon as called.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun MainViewModel.runningOrder2Idle() {
    // Intentionally empty.
}
