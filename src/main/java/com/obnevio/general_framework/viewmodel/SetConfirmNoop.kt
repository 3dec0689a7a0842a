/*
 * Starts an empty coroutine in viewModelScope and returns the launched Job.
 */
package com.obnevio.general_framework.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MainViewModel.setConfirmNoop()= viewModelScope.launch {

}
