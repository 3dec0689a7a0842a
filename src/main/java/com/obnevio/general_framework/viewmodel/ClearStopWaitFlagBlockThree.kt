/*
 * Suspending CoroutineScope extension whose body is empty; a call returns without any effect.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearStopWaitFlagBlockThree(){
}
