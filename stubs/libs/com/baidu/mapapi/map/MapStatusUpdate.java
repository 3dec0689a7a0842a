// Stand-in for Baidu's map SDK (not served): a change of the map's status, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map of the given size in pixels. */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (status != null) {
            return status;
        }
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (target != null) {
            builder.target(target);
        }
        if (zoom != null) {
            builder.zoom(zoom);
        }
        if (bounds != null) {
            builder.target(bounds.getCenter());
            if (width > 0 && height > 0) {
                builder.zoom(zoomToFit(bounds, width, height));
            }
        }
        return builder.build();
    }

    /** Zoom at which the box fills the view on Web-Mercator 256-pixel tiles. */
    private static float zoomToFit(LatLngBounds box, int width, int height) {
        double lngFraction = (box.northeast.longitude - box.southwest.longitude) / 360.0;
        double latFraction = mercatorY(box.southwest.latitude) - mercatorY(box.northeast.latitude);
        double zoomX = lngFraction > 0 ? log2(width / (lngFraction * 256)) : MapStatus.Builder.MAX_ZOOM;
        double zoomY = latFraction > 0 ? log2(height / (latFraction * 256)) : MapStatus.Builder.MAX_ZOOM;
        return (float) Math.min(zoomX, zoomY);
    }

    /** 0 at the top of the world, 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
