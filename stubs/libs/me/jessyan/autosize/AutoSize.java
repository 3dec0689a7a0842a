// Stand-in for AndroidAutoSize's AutoSize: starts following the app's activities (see
// AutoSizeConfig). The adaptation itself is a no-op: the density is left as the system set it.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class AutoSize {
    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        if (app instanceof Application) AutoSizeConfig.getInstance().init((Application) app);
    }

    /** Adapts one page: tells the listener before and after leaving the density unchanged. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        adapt(activity, activity);
    }

    static void adapt(Object target, Activity activity) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(target, activity);
        if (listener != null) listener.onAdaptAfter(target, activity);
    }
}
