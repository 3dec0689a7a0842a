/*
 * Declares a suspending CoroutineScope extension with an empty body that performs no work.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getUserInfoEmptyBlock() {
}
