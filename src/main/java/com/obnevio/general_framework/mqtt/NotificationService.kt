/*
 * Runs as a foreground service that posts an ongoing notification, and tapping it reopens
 * MainActivity. onCreate calls initNotification. On API 26+ that method caches the
 * NotificationManager and registers a channel keyed by the package name. It then builds the
 * notification with a builder tied to that channel and promotes the service to the foreground with
 * it.
 */
package com.obnevio.general_framework.mqtt

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import cn.bertsir.zbar.R

import com.jeremyliao.liveeventbus.utils.AppUtils
import com.obnevio.general_framework.ui.activity.MainActivity

import kotlin.TypeCastException

class NotificationService : Service() {
    companion object{
        val  NOTIFICATION_SERVICE_ID = 17
        val  TAG = "MyWorkService"
    }
    private var notificationManager: NotificationManager? = null
    /**
     * Makes channel registration run at most once per service instance, since each new instance
     * starts with false.
     */
    private var isCreateChannel = false
    private val NOTIFICATION_CHANNEL_NAME = "BackgroundLocation"

    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        initNotification()
    }

    fun initNotification(){
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= 26) {
            // The manager is fetched from the application context only on first use, then reused
            // from the field.
            if (notificationManager == null) {
                val manager = AppUtils.getApp().getSystemService(Context.NOTIFICATION_SERVICE)
                if (manager == null){
                    throw TypeCastException("null cannot be cast to non-null type android.app.NotificationManager")
                }
                notificationManager = manager as NotificationManager?
            }
           // The builder below uses this same ID, so the posted notification lands in the channel
           // registered here rather than in an unknown one.
           val channelId =  AppUtils.getApp().packageName
            if (!isCreateChannel) {
                val notificationChannel = NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableLights(true)
                    notificationChannel.lightColor = Color.BLUE
                   notificationChannel.setShowBadge(true)
                notificationManager!!.createNotificationChannel(notificationChannel)
                isCreateChannel = true
            }
            builder = Notification.Builder(AppUtils.getApp(), channelId)
        } else {
            builder = Notification.Builder(AppUtils.getApp())
        }
        val nfIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward instead of
        // stacking a new copy above it.
        nfIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val contentIntent: PendingIntent
        // Android 12+ refuses a PendingIntent that states neither FLAG_IMMUTABLE nor FLAG_MUTABLE.
        contentIntent = PendingIntent.getActivity(
            this, 0, nfIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder
            .setSmallIcon(com.obnevio.driver.R.mipmap.ic_launcher) // 设置状态栏内的小图标
            .setContentIntent(contentIntent)
            .setContentTitle(resources.getString(R.string.app_name) + "正在运行中")
            // 设置状态栏标题
            .setContentText("点击进入") // 设置通知内容
            .setWhen(System.currentTimeMillis()) // 设置通知时间
        var notification: Notification
        // Notification.Builder.build() exists from API 16, and older versions fall back to the
        // deprecated notification property.
        notification = if (Build.VERSION.SDK_INT >= 16) {
            builder.build()
        } else {
            builder.notification
        }
        // Shows the notification under ID 2 and marks the service as foreground, and Android
        // requires this ID to be non-zero.
        startForeground(2, notification)
    }

    override fun onDestroy() {
        stopSelf()
        super.onDestroy()
    }
}
