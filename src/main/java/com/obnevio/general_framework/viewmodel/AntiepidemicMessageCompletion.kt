/*
 * Declares a suspending CoroutineScope extension whose empty body has no effect when called.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.antiepidemicMessageCompletion() {
}
