package com.quasavik.kplibrary.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio state of the phone.
 */
public class KpAudioUtils {

    private KpAudioUtils() {
    }

    /**
     * True while a phone or VoIP call is ringing or in progress, read from the audio mode (needs
     * no phone permission).
     */
    public static boolean phoneIsInUse(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL
                || mode == AudioManager.MODE_IN_COMMUNICATION
                || mode == AudioManager.MODE_RINGTONE;
    }
}
