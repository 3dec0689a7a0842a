package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Block passed to the user info request that does nothing.
 */
internal fun CoroutineScope.userInfoNoOpBlock() {
}
