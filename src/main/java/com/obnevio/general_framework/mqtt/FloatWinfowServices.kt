package com.obnevio.general_framework.mqtt

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.obnevio.driver.R
import com.obnevio.general_framework.ui.activity.MainActivity

/**
 * While the app is in the background (MainActivity binds it in onStop), shows the app's icon
 * floating over other apps; a tap brings the app back. Unbinding removes it.
 */
class FloatWinfowServices : Service() {

    private var windowManager: WindowManager? = null
    private var floatView: View? = null

    inner class MyBinder : Binder() {
        fun getService(): FloatWinfowServices = this@FloatWinfowServices
    }

    override fun onBind(intent: Intent?): IBinder {
        showWindow()
        return MyBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        removeWindow()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        removeWindow()
        super.onDestroy()
    }

    fun hideFloatWindow() {
        floatView?.visibility = View.GONE
    }

    fun showFloatWindow() {
        floatView?.visibility = View.VISIBLE
    }

    private fun showWindow() {
        if (floatView != null) return
        val view = ImageView(this)
        view.setImageResource(R.mipmap.ic_launcher)
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager
        addFloatView(manager, view, Gravity.END or Gravity.CENTER_VERTICAL)
        windowManager = manager
        floatView = view
    }

    private fun removeWindow() {
        floatView?.let { windowManager?.removeView(it) }
        floatView = null
    }
}

/**
 * Shows view floating over other apps at gravity; a tap on it brings the app back
 * (shared by the floating-window services).
 */
internal fun Service.addFloatView(manager: WindowManager, view: View, gravity: Int) {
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
    params.gravity = gravity
    manager.addView(view, params)
}
