// Stand-in for Baidu's navigation SDK (not served): screen unit conversion.
package com.baidu.navisdk.util.common;

import android.content.res.Resources;

public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    /** Density-independent pixels to pixels, with the system display density. */
    public int dip2px(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
