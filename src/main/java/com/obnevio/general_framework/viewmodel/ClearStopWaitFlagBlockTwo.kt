/*
 * Declares an empty suspending CoroutineScope extension, so invoking it changes no state.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearStopWaitFlagBlockTwo(){
}
