/*
 * A cancel-check handler whose invoke does nothing at all.
 */
package com.obnevio.general_framework.viewmodel

class MainViewModelGetCanCancelNoop {

    suspend operator fun invoke() {
        // No-op
    }
}
