package com.obnevio.general_framework.account

import com.obnevio.general_framework.home.freshProcess
import com.obnevio.general_framework.ui.dialog.DialogFragmentHelper
import com.obnevio.start.Host

/**
 * Each test starts as a new app process on a device would: the location SDK's static state is
 * reset (shared with the home part's helpers), no session-expired dialog is held open from before,
 * and the MQTT service binds (the SDK links up once the driver is known).
 */
fun newProcess() {
    freshProcess()
    DialogFragmentHelper.dialogFragment = null
}

/** Taps again after the one-second throttle of the app's click handlers. */
fun Host.tapAgain(id: Int) {
    Thread.sleep(1000)
    tap(id)
}

/**
 * Closes what the test left open, as when the app's task is removed: the activities are destroyed
 * so that their screens stop the polls they run (which would otherwise still fire in the next test).
 */
fun Host.closeApp() {
    for (c in controllers.reversed()) runCatching { c.pause().stop().destroy() }
    controllers.clear()
}
