package com.quasavik.kplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.quasavik.kplibrary.KPSDK;

import java.util.UUID;

/**
 * A stable id for this installation: the device's ANDROID_ID, or a random UUID where there is
 * none, saved in SharedPreferences on first use so every later call returns the same value.
 */
public class DeviceId {

    private static final String PREFS = "kpsdk_device";
    private static final String KEY_ID = "device_id";

    private static String sId;

    private DeviceId() {
    }

    public static synchronized String UUID() {
        if (sId != null) {
            return sId;
        }
        Context context = KPSDK.getContext();
        if (context == null) {
            // Before initKP there is nowhere to keep it, so this value lasts for the process only.
            sId = UUID.randomUUID().toString();
            return sId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            sp.edit().putString(KEY_ID, id).apply();
        }
        sId = id;
        LogUtil.d("deviceId==" + sId);
        return sId;
    }
}
