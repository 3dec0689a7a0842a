/*
 * Takes a ResponseThrowable and does nothing with it; invoke needs a CoroutineScope receiver.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

class UploadPathPointErrorHandler {

    suspend operator fun CoroutineScope.invoke(it: ResponseThrowable) {
    }
}
