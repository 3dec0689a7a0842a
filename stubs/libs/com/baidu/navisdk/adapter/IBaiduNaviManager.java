// Stand-in for Baidu's navigation SDK (not served): navigation set-up.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBaiduNaviManager {

    interface INaviInitListener {
        void initSuccess();

        void initFailed(int errCode);
    }

    /** False until init has succeeded. */
    boolean isInited();

    /**
     * Prepares the navigation folder rootPath/appFolderName (the app's files folder when rootPath
     * is null) and reports on the main thread whether that worked.
     */
    void init(Context context, String rootPath, String appFolderName, INaviInitListener listener);
}
