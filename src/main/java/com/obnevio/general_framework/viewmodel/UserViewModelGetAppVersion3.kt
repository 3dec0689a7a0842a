/*
 * Declares an empty suspend CoroutineScope extension; calling it does nothing.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.appVersionEmptyBlock() {
}
