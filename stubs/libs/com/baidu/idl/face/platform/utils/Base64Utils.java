// Stand-in for Baidu's face SDK (not served): Base64 through android.util.Base64.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    /** flags are android.util.Base64's (e.g. Base64.NO_WRAP = 2). */
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
