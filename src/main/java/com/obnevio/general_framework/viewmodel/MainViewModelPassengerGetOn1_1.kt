/*
 * Signals passenger boarding success by setting mPassengerGetOnSuccess to "success".
 */
package com.obnevio.general_framework.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mainViewModelPassengerGetOn1_1(viewModel: MainViewModel) {
    viewModel.mPassengerGetOnSuccess.value = "success"
}
