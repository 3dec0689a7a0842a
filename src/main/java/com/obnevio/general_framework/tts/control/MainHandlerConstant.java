/*
 * Declares int constants that identify kinds of handler messages, such as log output,
 * text-selection changes and TTS initialization.
 */
package com.obnevio.general_framework.tts.control;

public interface MainHandlerConstant {
    public static final int PRINT = 0; // 输入型日志
    public static final int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    public static final int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    public static final int INIT_SUCCESS = 2; // TTS初始化成功回调

}
