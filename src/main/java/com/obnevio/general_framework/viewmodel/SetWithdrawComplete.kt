/*
 * Its suspend invoke operator has an empty body, so calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

internal class SetWithdrawComplete {
    suspend operator fun invoke() {
    }
}
