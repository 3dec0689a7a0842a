// Stand-in for Baidu's navigation SDK (not served): a plain navigation without guidance. It is
// initialised only by a successful IBaiduNaviManager.init; route planning reports through the
// caller's Handler, and the guidance screen is a plain view showing the destination and its
// straight-line distance above the caller's bottom view.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BaiduNaviManagerFactory {
    private static final NaviManager NAVI_MANAGER = new NaviManager();
    private static final RoutePlanManager ROUTE_PLAN_MANAGER = new RoutePlanManager();
    private static final RouteGuideManager ROUTE_GUIDE_MANAGER = new RouteGuideManager();
    private static final TtsManager TTS_MANAGER = new TtsManager();
    private static final ProfessionalNaviSetting NAVI_SETTING = new ProfessionalNaviSetting();

    private static volatile boolean inited;
    /** The route last planned, start first; null when none. Main thread only. */
    private static List<BNRoutePlanNode> plannedRoute;

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNProfessionalNaviSetting getProfessionalNaviSettingManager() {
        return NAVI_SETTING;
    }

    private static final class NaviManager implements IBaiduNaviManager {
        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void init(Context context, String rootPath, String appFolderName, INaviInitListener listener) {
            File root = rootPath != null ? new File(rootPath) : context.getFilesDir();
            File folder = appFolderName != null ? new File(root, appFolderName) : root;
            boolean ready = folder.isDirectory() || folder.mkdirs();
            inited = ready;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (ready) {
                        listener.initSuccess();
                    } else {
                        listener.initFailed(1);
                    }
                });
            }
        }
    }

    private static final class RoutePlanManager implements IBNRoutePlanManager {
        @Override
        public void routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            if (!inited || nodes == null || nodes.size() < 2) {
                send(handler, MSG_NAVI_ROUTE_PLAN_FAILED, 0);
                return;
            }
            send(handler, MSG_NAVI_ROUTE_PLAN_START, 0);
            plannedRoute = new ArrayList<>(nodes);
            send(handler, MSG_NAVI_ROUTE_PLAN_SUCCESS, Math.round(straightLength(plannedRoute)));
            send(handler, MSG_NAVI_ROUTE_PLAN_TO_NAVI, 0);
        }

        private static void send(Handler handler, int what, int arg1) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(what, arg1, 0));
            }
        }
    }

    private static final class RouteGuideManager implements IBNRouteGuideManager {
        private TextView info;
        private IBNaviListener naviListener;
        private IBNaviViewListener naviViewListener;

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            FrameLayout screen = new FrameLayout(activity);
            screen.setBackgroundColor(0xFF2B2F36);
            info = new TextView(activity);
            info.setTextColor(Color.WHITE);
            info.setTextSize(18);
            int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            info.setPadding(padding, padding * 2, padding, padding);
            screen.addView(info, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            showRoute();
            NaviAddViewCallback callback = config == null ? null : config.getBottomViewCallback();
            View bottom = callback == null ? null : callback.getAddedView();
            if (bottom != null) {
                if (bottom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bottom.getParent()).removeView(bottom);
                }
                screen.addView(bottom, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, callback.getViewHeight(), Gravity.BOTTOM));
            }
            return screen;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean quitNavi) {
            info = null;
            if (quitNavi) {
                plannedRoute = null;
            }
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
            naviViewListener = listener;
        }

        @Override
        public boolean resetEndNodeInNavi(BNRoutePlanNode endNode) {
            if (!inited || plannedRoute == null || endNode == null) {
                return false;
            }
            plannedRoute.set(plannedRoute.size() - 1, endNode);
            showRoute();
            return true;
        }

        /** Destination name (or position) and straight-line distance in km. */
        private void showRoute() {
            if (info == null) {
                return;
            }
            if (plannedRoute == null) {
                info.setText("");
                return;
            }
            BNRoutePlanNode end = plannedRoute.get(plannedRoute.size() - 1);
            String name = end.getName() == null || end.getName().isEmpty()
                    ? String.format(Locale.US, "%.6f, %.6f", end.getLatitude(), end.getLongitude())
                    : end.getName();
            info.setText(String.format(Locale.US, "%s  %.1f km", name, straightLength(plannedRoute) / 1000));
        }
    }

    private static final class TtsManager implements IBNTTSManager {
        private IOnTTSPlayStateChangedListener listener;
        private Handler handler;

        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
            this.handler = handler;
        }
    }

    private static final class ProfessionalNaviSetting implements IBNProfessionalNaviSetting {
        private boolean useOldSetting;

        @Override
        public void useOldSetting(boolean useOldSetting) {
            this.useOldSetting = useOldSetting;
        }
    }

    /** Metres along straight lines from node to node. */
    private static float straightLength(List<BNRoutePlanNode> nodes) {
        float total = 0;
        float[] leg = new float[1];
        for (int i = 1; i < nodes.size(); i++) {
            BNRoutePlanNode a = nodes.get(i - 1);
            BNRoutePlanNode b = nodes.get(i);
            Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), leg);
            total += leg[0];
        }
        return total;
    }
}
