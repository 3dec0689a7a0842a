// Stand-in for Baidu's navigation SDK (not served): the guidance screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

public interface IBNRouteGuideManager {

    /** Supplies a view the guidance screen shows along its bottom edge. */
    interface NaviAddViewCallback {
        View getAddedView();

        int getViewHeight();
    }

    /** Builds the guidance screen for the route last planned by routePlanToNavi. */
    View onCreate(Activity activity, BNGuideConfig config);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean quitNavi);

    void setNaviListener(IBNaviListener listener);

    void setNaviViewListener(IBNaviViewListener listener);

    /** Replaces the destination of the planned route; false when there is none. */
    boolean resetEndNodeInNavi(BNRoutePlanNode endNode);
}
