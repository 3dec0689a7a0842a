// Stand-in for Baidu's map SDK (not served): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    abstract Overlay createOverlay();

    Overlay withCommon(Overlay overlay) {
        overlay.setZIndex(zIndex);
        overlay.setVisible(visible);
        overlay.setExtraInfo(extraInfo);
        return overlay;
    }
}
