package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Block passed to the app version request that does nothing.
 */
internal fun CoroutineScope.appVersionNoOpBlock() {
}
