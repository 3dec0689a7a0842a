/*
 * Its suspend invoke operator has an empty body, so calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

internal class QueryWalletDetailInfoComplete {
    suspend operator fun invoke() {
    }
}
