// Stand-in for Baidu's map SDK (not served): describes a Polyline to add to a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int color = 0xFF3A7EF5;
    private int width = 5;

    /** Needs at least two points. */
    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    Overlay createOverlay() {
        if (points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least two points");
        }
        Polyline polyline = new Polyline();
        polyline.setPoints(points);
        polyline.setColor(color);
        polyline.setWidth(width);
        return withCommon(polyline);
    }
}
