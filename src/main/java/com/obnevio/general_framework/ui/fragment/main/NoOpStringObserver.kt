/*
 * Ignores every string value, including null, wherever an observer is required.
 */
package com.obnevio.general_framework.ui.fragment.main

import androidx.lifecycle.Observer

internal object NoOpStringObserver : Observer<String?> { override fun onChanged(it: String?) { } }
