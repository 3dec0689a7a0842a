/*
 * Main screen host. initView sets the bar colours and mounts MainFragment, and initData asks for a
 * battery-optimization exemption, the overlay permission and location services through system
 * screens and dialogs. The lifecycle ties FloatWinfowServices to MainFragment: onStop binds the
 * service when overlays are allowed, and the connection hands the service to
 * MainFragment.floatWindow. onRestart and onDestroy unbind it, and hasBind keeps the bind and
 * unbind calls paired.
 */
package com.obnevio.general_framework.ui.activity

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.obnevio.driver.R
import com.obnevio.general_framework.base.BaseActivity
import com.obnevio.general_framework.mqtt.FloatWinfowAQZXServices
import com.obnevio.general_framework.mqtt.FloatWinfowServices
import com.obnevio.general_framework.ui.dialog.NoLocationTipDialog
import com.obnevio.general_framework.ui.dialog.PerminssionRemindDialog
import com.obnevio.general_framework.ui.fragment.main.MainFragment
import com.obnevio.general_framework.util.GpsUtil
import com.obnevio.general_framework.util.SpUtil
import com.xzy.ui.xtoast.XToast

import me.yokeyword.fragmentation.SupportFragment

class MainActivity : BaseActivity() {
    var mFragments: SupportFragment? = null

    //是否已绑定悬浮窗服务
    private var hasBind = false

    override val layoutResId: Int
        get() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_layout)
            .barColor(R.color.color_95A5B2)
            .navigationBarDarkIcon(true, 0.2f)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        // findFragment recovers the MainFragment after the activity is recreated, so a new one is
        // created only when none exists.
        mFragments = findFragment(MainFragment::class.java)
        if (mFragments == null) {
            mFragments = MainFragment.newInstance()
            loadRootFragment(R.id.fl_ma_content, mFragments as MainFragment)
        }
        checkOpPermission(10021)
    }

    /**
     * 通过反射检查指定的 AppOps 操作是否被允许
     */
    fun checkOpPermission(op: Int): Boolean {
        var result = false
        try {
            val manager = getSystemService(APP_OPS_SERVICE) as AppOpsManager
            // The int-op overload of checkOpNoThrow is looked up by name at runtime. If the method
            // is missing or the call fails, control reaches the catch and the result stays false.
            val method = manager.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.java,
                Int::class.java,
                String::class.java
            )
            val obj = method.invoke(manager, op, Process.myUid(), packageName)
            if (obj is Int) {
                // 0 is AppOpsManager.MODE_ALLOWED, so any other mode, or a return value that is
                // not an Int, counts as not allowed.
                result = obj.toInt() == 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun initData() {
        //后台活跃度
        ignoreBatteryOptimization()
        //悬浮窗权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays exists only from API 23, so older devices skip this prompt.
            if (!Settings.canDrawOverlays(this)) {
                var buts: PerminssionRemindDialog? = PerminssionRemindDialog(
                    this@MainActivity,
                    "显示在其他应用的上层",
                    "开启后接单将自动打开" + getString(cn.bertsir.zbar.R.string.app_name),
                    "暂不开启",
                    "去开启"
                )
                buts?.show()
                // Cancel only closes the dialog. Confirm opens this package's overlay settings
                // page with request code 101, which onActivityResult checks.
                buts?.setOnclickListener(View.OnClickListener { v ->
                    if (v.id == R.id.tv_prd_cancel) {
                        buts?.dismiss()
                    }
                    if (v.id == R.id.tv_prd_sure) {
                        buts?.dismiss() //开启悬浮权限
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = Uri.parse("package:" + packageName)
                        startActivityForResult(intent, 101)
                    }
                })
            }
        }
        // show() returns at once, so the location check runs right away, whatever the user picks
        // in the overlay dialog.
        openGPS()
    }

    /**
     * 检测GPS
     */
    fun openGPS() {
        if (!GpsUtil.isOPen(this)) {
            try {
                // An existing dialog that is hidden is shown again and the method returns without
                // building a new one.
                if (gpsLocationDialog != null) {
                    //已有弹窗且未显示时，直接显示
                    if (!gpsLocationDialog?.isShowing!!) {
                        gpsLocationDialog?.show()
                        return
                    }
                }
                //初始化弹窗并显示
                gpsLocationDialog = NoLocationTipDialog(
                    this,
                    "开启定位",
                    "精准定位需要开启定位服务",
                    "去开启"
                )
                // The dialog cannot be dismissed by back or outside taps. The user leaves it only
                // through the button, which opens location settings with request code 887.
                gpsLocationDialog?.setCancelable(false)
                gpsLocationDialog?.setCanceledOnTouchOutside(false)
                gpsLocationDialog?.show()
                gpsLocationDialog?.setOnclickListener(View.OnClickListener { v ->
                    if (v.id == R.id.tv_psd_know) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 887)
                        gpsLocationDialog?.dismiss()
                    }
                })
            } catch (ignored: Exception) {
            }
        }
    }

    private var gpsLocationDialog: NoLocationTipDialog? = null
    private fun ignoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = this.getSystemService(POWER_SERVICE) as PowerManager
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            // When the app is not exempt, the system exemption request is launched. The
            // resolveActivity check keeps startActivity from throwing ActivityNotFoundException
            // when no activity handles the action.
            if (!hasIgnored) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:$packageName")
                if (intent.resolveActivity(this.packageManager) != null) {
                    startActivity(intent)
                }
            } else {
                Log.d("ignoreBattery", "hasIgnored")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 is handled. The permission is read again from Settings rather than
        // taken from resultCode.
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    XToast.showCustomToast(this, "授权失败")
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        Log.d("RemoteView", "重新显示了")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) { //检测悬浮窗是否开启
                // This pairs with onStop: the service is bound while the activity is stopped and
                // released when it comes back to the foreground, and MainFragment's reference to
                // it is dropped.
                if (hasBind) unbindService(mVideoServiceConnection)
                hasBind = false
                (mFragments as? MainFragment)?.floatWindow = null
            }
        }
        Log.d("float", "初始化安全中心")
    }

    //悬浮窗服务的连接
    var mVideoServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the binder comes from FloatWinfowServices. The safe cast to
            // MainFragment skips the hand-off if the root fragment is of another type.
            val binder = service as FloatWinfowServices.MyBinder
            (mFragments as? MainFragment)?.floatWindow = binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }
    private var hasBind2 = false

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) { //检测悬浮窗是否开启
                // Binding is skipped only when the stored "count" equals 1. A missing key reads as
                // 0, so binding goes ahead.
                if (SpUtil.getInt("count", 0) != 1) {
                    val intent = Intent(this, FloatWinfowServices::class.java)
                    // bindService returns false when binding fails, and hasBind then stays false,
                    // so onRestart and onDestroy do not unbind.
                    hasBind = bindService(intent, mVideoServiceConnection, BIND_AUTO_CREATE)
                }
            }
        }
    }

    //安全中心悬浮窗服务的连接
    var mVideoServiceConnection2: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as FloatWinfowAQZXServices.MyBinder
            binder.getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        if (hasBind) unbindService(mVideoServiceConnection)
        hasBind = false
        super.onDestroy()
    }
}
