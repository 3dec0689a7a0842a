package com.quasavik.kplibrary.bean;

/**
 * One location point as published over MQTT. Gson writes the field names as they are.
 */
public class KPBean {

    private String lat;
    private String lng;
    private String address;
    private String cityCode;
    private String adcode;
    private String driverId;
    private String tenantId;
    private long time;
    private String cityId;
    private String appid;
    private String hxzappid;
    private String bearing;
    private String speed;
    private String orderId;
    private String didiOrderId;
    private String accuracy;
    private String locationType;
    private String vehicleNo;
    private String rType;
    private int rPermiss;
    private int rdOd;
    private int rphone;
    private String reName;
    private int appbg;
    private int appkill;
    private String mapType;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setHxzappid(String hxzappid) {
        this.hxzappid = hxzappid;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDidiOrderId(String didiOrderId) {
        this.didiOrderId = didiOrderId;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public void setrPermiss(int rPermiss) {
        this.rPermiss = rPermiss;
    }

    public void setRdOd(int rdOd) {
        this.rdOd = rdOd;
    }

    public void setRphone(int rphone) {
        this.rphone = rphone;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public void setAppbg(int appbg) {
        this.appbg = appbg;
    }

    public void setAppkill(int appkill) {
        this.appkill = appkill;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }
}
