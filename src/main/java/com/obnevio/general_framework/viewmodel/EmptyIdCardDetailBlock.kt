package com.obnevio.general_framework.viewmodel

/**
 * Same execute() shape as IdCardDetailBlock, but it fetches and publishes nothing.
 */
class EmptyIdCardDetailBlock {
    suspend fun execute() {
        // Intentionally does nothing
    }
}
