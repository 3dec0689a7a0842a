// Stand-in for Baidu's navigation SDK (not served): route planning before guidance.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    /** The route is planned and guidance can be shown. */
    int MSG_NAVI_ROUTE_PLAN_TO_NAVI = 8000;
    int MSG_NAVI_ROUTE_PLAN_START = 8001;
    /** arg1 carries the straight-line length in metres. */
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 8002;
    int MSG_NAVI_ROUTE_PLAN_FAILED = 8003;

    /**
     * Plans from the first node to the last and reports through the handler: START, then SUCCESS
     * and TO_NAVI, or FAILED when navigation is not initialised or fewer than two nodes are given.
     */
    void routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler);
}
