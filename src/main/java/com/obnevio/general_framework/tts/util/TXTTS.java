/*
 * Lazily created singleton implementation of TTS, reachable only through getInstance because the
 * constructor is private.
 */
package com.obnevio.general_framework.tts.util;

/**
 * 腾讯 云TTS 工具类
 */
public class TXTTS implements TTS {
    private static TXTTS txtts = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TXTTS getInstance() {
        if (txtts == null) {
            txtts = new TXTTS();
        }
        return txtts;
    }

    private TXTTS() {
    }


    @Override
    public void init() {

    }

    @Override
    public void playText(String playText) {

    }

    @Override
    public void stopSpeak() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isPlaying() {
        // Reports not playing in every case.
        return false;
    }

    @Override
    public void setCallback(ICallBack callback) {

    }
}
