package com.obnevio.general_framework.util

import android.os.SystemClock

/**
 * Guards against the same action firing twice in quick succession.
 */
object OnclickUtils {

    private const val MIN_INTERVAL_MS = 1000L

    private var lastClickTime = 0L

    /**
     * True when the previous accepted call was less than a second ago; otherwise (a clock that
     * went back included) the call is accepted and its time kept.
     */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime in 0 until MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
