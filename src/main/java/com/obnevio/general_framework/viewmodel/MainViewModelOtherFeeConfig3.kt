/*
 * Declares an argument-less suspending CoroutineScope extension whose body does nothing.
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mainViewModelOtherFeeConfig3() {
}
