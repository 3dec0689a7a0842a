// Stand-in for Baidu's location SDK (not served): hands on to Android's LocationManager.
package com.baidu.location;

/** Settings read by {@link LocationClient} when it starts. */
public class LocationClientOption {

    /** Which providers are asked: both, network only, or GPS only. */
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private int scanSpan;
    private String coorType = "gcj02";
    private boolean openGps;
    private boolean needAddress;
    private boolean needLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    /** Milliseconds between fixes; below 1000 the client reports one fix and stops. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** Only recorded on each fix; coordinates are passed through as the providers give them. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Fills the address fields of fixes through android.location.Geocoder. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode == null ? LocationMode.Hight_Accuracy : locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
