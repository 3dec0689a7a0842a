package com.obnevio.general_framework.ui.fragment.main

/**
 * Runnable with an empty body; running it has no effect.
 */
internal object NaviAuthResultRunnable : Runnable {
    override fun run() {
    }
}
