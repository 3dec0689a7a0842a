/*
 * MainViewModel extension with no body to run, so calling it changes no state.
 */
package com.obnevio.general_framework.viewmodel

internal suspend fun MainViewModel.runningOrderIdle() {
    // Intentionally empty.
}
