// Stand-in for the face SDK's sample module (not served): hands the liveness picture (Base64)
// from the capture screen to the screen that asked for it.
package com.baidu.lib_face_platform.utils;

public final class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    private String bitmap;

    private IntentUtils() {
    }

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    /** The picture as Base64 text, or null. */
    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public void release() {
        bitmap = null;
    }
}
