// Stand-in for Bugly's crash reporting (a crash-reporting service that talks to its maker's
// server, which can't be reached here): initCrashReport is accepted and nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
