/*
 * Accepts a ResponseThrowable in an empty suspending scope extension, leaving it unused.
 */
package com.obnevio.general_framework.viewmodel

import com.obnevio.lib_base.network.ResponseThrowable
import kotlinx.coroutines.CoroutineScope

suspend  fun CoroutineScope.getUserInfoErrorBlock(it: ResponseThrowable){
}
