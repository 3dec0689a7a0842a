/*
 * Sets up Baidu location updates for the SDK: onCreate builds a LocationClient with a
 * MyLocationListener, switches it to foreground location with a notification so updates can
 * continue in the background, and starts it. start() only restarts a client that onCreate has
 * already created and does nothing before that.
 */
package com.quasavik.kplibrary.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quasavik.kplibrary.utils.NotificationUtils;

public class LocationApplication {

    private LocationClient mClient;
    private final MyLocationListener myListener = new MyLocationListener();

    private NotificationUtils mNotificationUtils;
    private Notification notification;

    public void initLocation(Context context) {
        onCreate(context);
    }

    public void onCreate(Context applicationcontext) {
        /***
         * 初始化定位sdk
         */
        mClient = new LocationClient(applicationcontext);
        LocationClientOption mOption = new LocationClientOption();
        // A fix is requested every 3000 ms; bd09ll is Baidu's latitude-longitude system, and
        // address lookup fills the address fields that the listeners read.
        mOption.setScanSpan(3000);
        mOption.setCoorType("bd09ll");//BD09ll  GCJ02
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mClient.setLocOption(mOption);
        mClient.registerLocationListener(myListener);

        //前台定位通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder;
            mNotificationUtils = new NotificationUtils(applicationcontext);
            builder = mNotificationUtils
                    .getAndroidChannelNotification("适配android 8限制后台定位功能", "正在后台定位");
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(applicationcontext);
            Intent nfIntent = new Intent(applicationcontext, applicationcontext.getClass());
            builder.setContentIntent(PendingIntent.getActivity(applicationcontext, 0, nfIntent, 0))
                    .setContentTitle("适配android 8限制后台定位功能") // 设置下拉列表中的标题
                    .setContentText("正在后台定位")  // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
            notification = builder.build(); // 获取构建好的Notification
        }
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // Registers the notification under id 1 for Baidu's foreground location mode before the
        // client starts.
        mClient.enableLocInForeground(1, notification);
        mClient.start();

    }


    public void start() {
        if (mClient != null) {
            mClient.start();
        }
    }

}
