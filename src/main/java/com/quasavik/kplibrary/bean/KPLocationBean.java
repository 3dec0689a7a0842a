package com.quasavik.kplibrary.bean;

/**
 * The latest valid fix, kept in Config.locationBean and returned by KPSDK.getMapLocation().
 */
public class KPLocationBean {

    private double lat;//纬度
    private double lng;//经度

    public KPLocationBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
