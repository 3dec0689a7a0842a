// Stand-in for the face SDK's sample module (not served): picture-quality thresholds per level,
// read from the asset quality_config.json when the app has one, else the built-in levels below.
package com.baidu.lib_face_platform.manager;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class QualityConfigManager {
    public static final int QUALITY_NORMAL = 0;
    public static final int QUALITY_LOOSE = 1;
    public static final int QUALITY_STRICT = 2;

    private static final String TAG = "QualityConfigManager";
    private static final String ASSET = "quality_config.json";
    private static final String[] LEVEL_KEYS = {"normal", "loose", "strict"};
    private static final QualityConfigManager INSTANCE = new QualityConfigManager();

    private QualityConfig config;

    private QualityConfigManager() {
    }

    public static QualityConfigManager getInstance() {
        return INSTANCE;
    }

    /** Null until readQualityFile succeeds. */
    public QualityConfig getConfig() {
        return config;
    }

    /**
     * Loads the thresholds of one level (QUALITY_NORMAL, QUALITY_LOOSE or QUALITY_STRICT). An
     * unknown level, or a level missing from or malformed in the asset, clears the config.
     */
    public boolean readQualityFile(Context context, int qualityLevel) {
        config = null;
        if (qualityLevel < 0 || qualityLevel >= LEVEL_KEYS.length) {
            return false;
        }
        String json = readAsset(context);
        if (json == null) {
            config = builtIn(qualityLevel);
            return true;
        }
        try {
            JSONObject level = new JSONObject(json).getJSONObject(LEVEL_KEYS[qualityLevel]);
            QualityConfig read = new QualityConfig();
            read.blur = (float) level.getDouble("blur");
            read.minIllum = (float) level.getDouble("minIllum");
            read.maxIllum = (float) level.getDouble("maxIllum");
            read.leftEyeOcclusion = (float) level.getDouble("leftEyeOcclusion");
            read.rightEyeOcclusion = (float) level.getDouble("rightEyeOcclusion");
            read.noseOcclusion = (float) level.getDouble("noseOcclusion");
            read.mouseOcclusion = (float) level.getDouble("mouseOcclusion");
            read.leftContourOcclusion = (float) level.getDouble("leftContourOcclusion");
            read.rightContourOcclusion = (float) level.getDouble("rightContourOcclusion");
            read.chinOcclusion = (float) level.getDouble("chinOcclusion");
            read.pitch = level.getInt("pitch");
            read.yaw = level.getInt("yaw");
            read.roll = level.getInt("roll");
            config = read;
            return true;
        } catch (JSONException e) {
            Log.w(TAG, ASSET + " has no valid level " + LEVEL_KEYS[qualityLevel], e);
            return false;
        }
    }

    private static String readAsset(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Blur and occlusions are upper limits (0–1), illumination a range (0–255), angles ± degrees. */
    private static QualityConfig builtIn(int qualityLevel) {
        QualityConfig c = new QualityConfig();
        switch (qualityLevel) {
            case QUALITY_LOOSE:
                c.set(0.8f, 30, 240, 0.6f, 0.8f, 0.8f, 0.9f, 0.7f, 25);
                break;
            case QUALITY_STRICT:
                c.set(0.5f, 50, 220, 0.4f, 0.6f, 0.6f, 0.7f, 0.5f, 15);
                break;
            default:
                c.set(0.7f, 40, 230, 0.5f, 0.7f, 0.7f, 0.8f, 0.6f, 20);
                break;
        }
        return c;
    }

    public static final class QualityConfig {
        private float blur;
        private float minIllum;
        private float maxIllum;
        private float leftEyeOcclusion;
        private float rightEyeOcclusion;
        private float noseOcclusion;
        private float mouseOcclusion;
        private float leftContourOcclusion;
        private float rightContourOcclusion;
        private float chinOcclusion;
        private int pitch;
        private int yaw;
        private int roll;

        private void set(float blur, float minIllum, float maxIllum, float eye, float nose, float mouth,
                         float contour, float chin, int angle) {
            this.blur = blur;
            this.minIllum = minIllum;
            this.maxIllum = maxIllum;
            leftEyeOcclusion = eye;
            rightEyeOcclusion = eye;
            noseOcclusion = nose;
            mouseOcclusion = mouth;
            leftContourOcclusion = contour;
            rightContourOcclusion = contour;
            chinOcclusion = chin;
            pitch = angle;
            yaw = angle;
            roll = angle;
        }

        public float getBlur() {
            return blur;
        }

        public float getMinIllum() {
            return minIllum;
        }

        public float getMaxIllum() {
            return maxIllum;
        }

        public float getLeftEyeOcclusion() {
            return leftEyeOcclusion;
        }

        public float getRightEyeOcclusion() {
            return rightEyeOcclusion;
        }

        public float getNoseOcclusion() {
            return noseOcclusion;
        }

        public float getMouseOcclusion() {
            return mouseOcclusion;
        }

        public float getLeftContourOcclusion() {
            return leftContourOcclusion;
        }

        public float getRightContourOcclusion() {
            return rightContourOcclusion;
        }

        public float getChinOcclusion() {
            return chinOcclusion;
        }

        public int getPitch() {
            return pitch;
        }

        public int getYaw() {
            return yaw;
        }

        public int getRoll() {
            return roll;
        }
    }
}
