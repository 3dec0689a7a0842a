/*
 * Takes a ResponseThrowable in a suspending CoroutineScope extension, but the empty body leaves
 * nothing changed.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.antiepidemicMessageErrorHandler(it: ResponseThrowable) {
}
