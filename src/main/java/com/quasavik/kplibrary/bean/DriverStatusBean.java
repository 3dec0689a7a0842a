package com.quasavik.kplibrary.bean;

/**
 * JSON body of the driver status request.
 */
public class DriverStatusBean {

    private String driverId;//司机ID
    private String status;//司机状态

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
