// Stand-in for Baidu's location SDK (not served): hands on to Android's LocationManager.
package com.baidu.location;

/** Base class for listeners that only care about fixes. */
public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
