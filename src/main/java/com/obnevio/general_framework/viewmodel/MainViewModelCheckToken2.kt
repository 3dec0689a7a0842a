package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

// Error block of the token check; a failed check is silently ignored.
internal val checkTokenErrorBlock: suspend CoroutineScope.(ResponseThrowable) -> Unit = {
}
