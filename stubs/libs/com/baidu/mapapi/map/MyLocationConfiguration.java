// Stand-in for Baidu's map SDK (not served): how the own-position layer behaves.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    /** NORMAL leaves the map still; FOLLOWING and COMPASS keep it centred on the own position. */
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
