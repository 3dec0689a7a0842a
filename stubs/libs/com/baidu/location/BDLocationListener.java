// Stand-in for Baidu's location SDK (not served): hands on to Android's LocationManager.
package com.baidu.location;

/** Receives fixes from a {@link LocationClient}, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
