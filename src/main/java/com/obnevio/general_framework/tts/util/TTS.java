/*
 * Contract for a speech engine covering setup, text playback, stopping, teardown, state query and
 * a completion callback.
 */
package com.obnevio.general_framework.tts.util;

public interface TTS {
    void init();
    void playText(String playText);
    void stopSpeak();
    void destroy();
    boolean isPlaying();
    void setCallback(ICallBack callback);
}
