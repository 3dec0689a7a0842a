// Stand-in for AndroidAutoSize's LogUtils: android.util.Log under one tag, switchable off.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AndroidAutoSize";
    private static boolean debug = true;

    private LogUtils() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String message) {
        if (debug) Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        if (debug) Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        if (debug) Log.e(TAG, String.valueOf(message));
    }
}
