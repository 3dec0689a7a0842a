/*
 * A service that re-arms itself: each start logs on a short-lived thread, then schedules an alarm
 * that starts this same service again about one second later, giving a repeating tick for as long
 * as the alarms keep firing.
 */
package com.quasavik.kplibrary.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class AlarmManagerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("定时任务","222222");
            }
        }).start();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP expects a time on the elapsed-realtime clock
        long triggerAtTime = SystemClock.elapsedRealtime() + 1 * 1000;
        Intent i = new Intent(this, AlarmManagerService.class);
        PendingIntent pi = PendingIntent.getService(this, 100029, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Cancelling the matching PendingIntent first leaves at most one pending alarm, even if
        // the service is started several times in a row.
        alarmManager.cancel(pi);
        // Picks the most exact call each API level offers: setExactAndAllowWhileIdle also fires in
        // Doze, setExact keeps the time exact from 4.4, and plain set may be batched by the
        // system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);      //Android6.0以上
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);                       //Android4.4以上6.0以下
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);                           //Android4.4以下

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
