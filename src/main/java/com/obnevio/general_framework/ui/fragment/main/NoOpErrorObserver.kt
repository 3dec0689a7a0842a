/*
 * Ignores every error value, so LiveData can be observed without reacting.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer
import com.obnevio.lib_base.network.ResponseThrowable

internal object NoOpErrorObserver : Observer<ResponseThrowable?> { override fun onChanged(it: ResponseThrowable?) { } }
