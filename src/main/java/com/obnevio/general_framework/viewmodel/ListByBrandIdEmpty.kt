/*
 * Provides a suspend action that returns at once and changes no state.
 */
package com.obnevio.general_framework.viewmodel

class ListByBrandIdEmpty {
    suspend fun run() {
        // Intentionally empty.
    }
}
