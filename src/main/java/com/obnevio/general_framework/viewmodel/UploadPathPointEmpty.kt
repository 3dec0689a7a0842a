/*
 * Invoking it does nothing; invoke needs a CoroutineScope receiver.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

class UploadPathPointEmpty {
    suspend operator fun CoroutineScope.invoke() {
    }
}
