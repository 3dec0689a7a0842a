package com.quasavik.kplibrary.bean;

/**
 * The driver's identity. It is the JSON body of the client info request, and KPSDK copies it
 * into Config once that request succeeds.
 */
public class KPInfoBean {

    private String driverId;//司机ID
    private String cityId;//城市ID
    private String tenantId;//业务方ID
    private String appid;//业务方ID
    private String hxzappid;//业务方ID

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getHxzappid() {
        return hxzappid;
    }

    public void setHxzappid(String hxzappid) {
        this.hxzappid = hxzappid;
    }
}
