/*
 * Takes a ResponseThrowable in a suspending scope extension but ignores it and does nothing.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearStopWaitFlagErrorBlock(it: ResponseThrowable){
}
