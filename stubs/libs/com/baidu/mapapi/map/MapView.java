// Stand-in for Baidu's map SDK (not served): a plain FrameLayout with a solid background; its
// BaiduMap records what is put on the map without rendering it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "mapview.latitude";
    private static final String KEY_LONGITUDE = "mapview.longitude";
    private static final String KEY_ZOOM = "mapview.zoom";

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF3F1EC);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Restores the centre and zoom saved by onSaveInstanceState. */
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            MapStatus.Builder builder = new MapStatus.Builder(map.getMapStatus())
                    .zoom(savedInstanceState.getFloat(KEY_ZOOM));
            if (savedInstanceState.containsKey(KEY_LATITUDE)) {
                builder.target(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                        savedInstanceState.getDouble(KEY_LONGITUDE)));
            }
            map.restoreMapStatus(builder.build());
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putFloat(KEY_ZOOM, status.zoom);
        if (status.target != null) {
            outState.putDouble(KEY_LATITUDE, status.target.latitude);
            outState.putDouble(KEY_LONGITUDE, status.target.longitude);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
