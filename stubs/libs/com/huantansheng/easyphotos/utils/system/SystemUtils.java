// Stand-in for EasyPhotos' SystemUtils: the status bar height from the system resources.
package com.huantansheng.easyphotos.utils.system;

import android.content.Context;
import android.content.res.Resources;

public final class SystemUtils {
    private static final SystemUtils INSTANCE = new SystemUtils();

    private SystemUtils() {
    }

    public static SystemUtils getInstance() {
        return INSTANCE;
    }

    /** The status bar height in pixels, 0 when unknown. */
    public int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
