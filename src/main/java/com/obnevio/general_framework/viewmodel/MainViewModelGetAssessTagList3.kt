package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

// Completion block of the assessment tag request; nothing to do.
internal val assessTagListComplete: suspend CoroutineScope.() -> Unit = {
}
