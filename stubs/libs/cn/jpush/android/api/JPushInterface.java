// Stand-in for the JPush Android client: JPushInterface. There is no push service here, so the
// device never registers and the registration id stays "".
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    /** Push logging on or off; nothing is logged here. */
    public static void setDebugMode(boolean debug) {
    }

    /** Starts push registration; with no push service it never completes. */
    public static void init(Context context) {
    }

    /** The push registration id, "" until the device has registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
