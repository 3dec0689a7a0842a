// Stand-in for SmartRefreshLayout 1.x: the v1 class name over the served 2.x layout
// (com.scwang.smart.refresh.layout.SmartRefreshLayout), which does the refreshing and loading.
// As in 1.x, a layout given no header gets a default one (2.x refreshes only with a header).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (mRefreshHeader == null) setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(getContext()));
        super.onAttachedToWindow();
    }
}
