package com.obnevio.general_framework.mqtt

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

/** The safety centre's floating button ("安全中心") over other apps while bound; a tap brings the app back. */
class FloatWinfowAQZXServices : Service() {

    private var windowManager: WindowManager? = null
    private var floatView: View? = null

    inner class MyBinder : Binder() {
        fun getService(): FloatWinfowAQZXServices = this@FloatWinfowAQZXServices
    }

    override fun onBind(intent: Intent?): IBinder {
        if (floatView == null) {
            val manager = getSystemService(WINDOW_SERVICE) as WindowManager
            val view = TextView(this)
            view.text = "安全中心"
            view.setTextColor(Color.WHITE)
            view.setBackgroundColor(Color.parseColor("#E40101"))
            view.setPadding(24, 16, 24, 16)
            addFloatView(manager, view, Gravity.END or Gravity.BOTTOM)
            windowManager = manager
            floatView = view
        }
        return MyBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        floatView?.let { windowManager?.removeView(it) }
        floatView = null
        return super.onUnbind(intent)
    }
}
