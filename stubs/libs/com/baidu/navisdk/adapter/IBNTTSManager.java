// Stand-in for Baidu's navigation SDK (not served): the voice prompts, of which there are none.
package com.baidu.navisdk.adapter;

import android.os.Handler;

public interface IBNTTSManager {

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);
}
