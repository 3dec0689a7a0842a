// Stand-in for Baidu's map SDK (not served): where the map looks (centre, zoom, rotation, tilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** Centre of the map; null until something sets it. */
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float rotate, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
    }

    @Override
    public String toString() {
        return "MapStatus[target=" + target + ", zoom=" + zoom + ", rotate=" + rotate + ", overlook=" + overlook + "]";
    }

    public static final class Builder {
        static final float MIN_ZOOM = 3f;
        static final float MAX_ZOOM = 21f;

        private LatLng target;
        private float zoom = 12f;
        private float rotate;
        private float overlook;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
            rotate = status.rotate;
            overlook = status.overlook;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** Kept between 3 and 21. */
        public Builder zoom(float zoom) {
            this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, rotate, overlook);
        }
    }
}
