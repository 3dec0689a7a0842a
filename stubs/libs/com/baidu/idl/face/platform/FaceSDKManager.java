// Stand-in for Baidu's face SDK (not served). Its licence check stays in force: this stand-in is
// a licence server that always refuses, so initialize only ever reports initFailure.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.io.IOException;
import java.io.InputStream;

public final class FaceSDKManager {
    /** The licence file named is not among the app's assets. */
    public static final int ERROR_LICENSE_FILE_MISSING = -1;
    /** The licence was refused. */
    public static final int ERROR_LICENSE_REFUSED = -2;

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        if (faceConfig != null) {
            this.faceConfig = faceConfig;
        }
    }

    /**
     * Always answers initFailure on the main thread: with ERROR_LICENSE_FILE_MISSING when the
     * licence file is not in the assets, otherwise ERROR_LICENSE_REFUSED.
     */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        int code;
        String message;
        if (!hasAsset(context, licenseFileName)) {
            code = ERROR_LICENSE_FILE_MISSING;
            message = "licence file not found: " + licenseFileName;
        } else {
            code = ERROR_LICENSE_REFUSED;
            message = "licence refused: " + licenseId;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.initFailure(code, message));
        }
    }

    /** Nothing was set up, so there is nothing to free; the config is kept. */
    public void release() {
    }

    private static boolean hasAsset(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
