// Stand-in for Baidu's map search SDK (not served): only a parameter type of
// OnGetRoutePlanResultListener; the stand-in searches driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
