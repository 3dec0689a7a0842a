// Stand-in for SmartRefreshLayout 1.x: api.RefreshLayout, the v1 name of the refresh layout
// interface; it is the served 2.x interface (com.scwang.smart.refresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
