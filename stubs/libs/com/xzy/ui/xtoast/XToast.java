// Stand-in for XToast (com.xzy.ui.xtoast): shows the text in a plain android.widget.Toast, on the
// main thread whatever thread calls it. A null context or empty text shows nothing.
package com.xzy.ui.xtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class XToast {
    private XToast() {
    }

    public static void showCustomToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showDefaultToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final CharSequence msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
