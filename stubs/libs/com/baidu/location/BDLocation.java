// Stand-in for Baidu's location SDK (not served): hands on to Android's LocationManager.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One fix, built from an android.location.Location. */
public class BDLocation {
    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network provider (or any other provider). */
    public static final int TypeNetWorkLocation = 161;
    /** No provider could be asked (no permission or no provider). */
    public static final int TypeCriteriaException = 62;

    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float speed;
    private float direction;
    private long timeMillis;
    private int locType = TypeCriteriaException;
    private String coorType;
    private String addrStr;
    private String city;
    private String cityCode;
    private String adCode;

    public BDLocation() {
    }

    /** Copies position, accuracy, speed (as km/h), bearing and time; GPS gives type 61, others 161. */
    static BDLocation from(Location location, String coorType) {
        BDLocation result = new BDLocation();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.altitude = location.getAltitude();
        result.radius = location.getAccuracy();
        result.speed = location.getSpeed() * 3.6f;
        result.direction = location.getBearing();
        result.timeMillis = location.getTime();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation;
        result.coorType = coorType;
        return result;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Bearing in degrees clockwise from north. */
    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Full address line, or null when no address was asked for or none is known yet. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** Same text as getAddrStr. */
    public String getAddress() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " type=" + locType + " radius=" + radius + "]";
    }
}
