// Stand-in for Baidu's navigation SDK (not served): guidance events. The stand-in runs no
// guidance, so none of these is called by it.
package com.baidu.navisdk.adapter;

public interface IBNaviListener {

    enum DayNightMode { DAY, NIGHT }

    default void onNaviGuideEnd() {
    }

    default void onStartYawing(String flag) {
    }

    default void onDayNightChanged(DayNightMode mode) {
    }
}
