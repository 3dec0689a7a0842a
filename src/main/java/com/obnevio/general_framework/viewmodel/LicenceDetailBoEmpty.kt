/*
 * Provides a singleton suspend action that returns at once and changes nothing.
 */
package com.obnevio.general_framework.viewmodel

object LicenceDetailBoEmpty {
    suspend fun run() {
        // Intentionally empty.
    }
}
