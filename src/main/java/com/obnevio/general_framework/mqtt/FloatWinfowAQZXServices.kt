package com.obnevio.general_framework.mqtt

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.obnevio.general_framework.ui.activity.MainActivity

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
            view.setOnClickListener {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
            }
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.END or Gravity.BOTTOM
            manager.addView(view, params)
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
