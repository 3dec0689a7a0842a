// Stand-in for Baidu's navigation SDK (not served): what the guidance screen is built with.
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;

public final class BNGuideConfig {
    private final Bundle params;
    private final IBNRouteGuideManager.NaviAddViewCallback bottomViewCallback;

    private BNGuideConfig(Builder builder) {
        params = builder.params;
        bottomViewCallback = builder.bottomViewCallback;
    }

    public Bundle getParams() {
        return params;
    }

    public IBNRouteGuideManager.NaviAddViewCallback getBottomViewCallback() {
        return bottomViewCallback;
    }

    public static final class Builder {
        private Bundle params = new Bundle();
        private IBNRouteGuideManager.NaviAddViewCallback bottomViewCallback;

        public Builder params(Bundle params) {
            this.params = params != null ? params : new Bundle();
            return this;
        }

        public Builder addBBottomViewCallback(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.bottomViewCallback = callback;
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig(this);
        }
    }
}
