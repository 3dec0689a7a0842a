package com.obnevio.general_framework.ui.fragment.baidunai

import android.util.Log
import com.baidu.navisdk.adapter.IBNaviListener

/**
 * Guidance events of the navigation screen. The base only logs them; screens override the
 * events they act on.
 */
open class BNDemoNaviListener : IBNaviListener {

    override fun onNaviGuideEnd() {
        Log.d(TAG, "onNaviGuideEnd")
    }

    override fun onStartYawing(flag: String?) {
        Log.d(TAG, "onStartYawing $flag")
    }

    override fun onDayNightChanged(mode: IBNaviListener.DayNightMode?) {
        Log.d(TAG, "onDayNightChanged $mode")
    }

    companion object {
        private const val TAG = "BNDemoNaviListener"
    }
}
