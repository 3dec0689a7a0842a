package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

// Completion block of the bill request; nothing to do.
internal val driverBillComplete: suspend CoroutineScope.() -> Unit = {
}
