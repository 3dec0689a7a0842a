/*
 * Single-method callback interface whose implementers receive one int status value through
 * onCompleted.
 */
package com.obnevio.general_framework.tts.util;

/**
 * 播放语音回调函数
 */
public interface ICallBack {
    void onCompleted(int status);
}
