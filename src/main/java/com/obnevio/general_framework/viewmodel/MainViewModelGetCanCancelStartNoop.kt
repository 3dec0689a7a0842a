/*
 * A start-time handler whose invoke does nothing at all.
 */
package com.obnevio.general_framework.viewmodel

class MainViewModelGetCanCancelStartNoop {

    suspend operator fun invoke() {
        // No-op
    }
}
