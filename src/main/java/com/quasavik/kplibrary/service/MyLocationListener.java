/*
 * Logs each Baidu fix as latitude, longitude, accuracy radius and location type code, skipping
 * null fixes; LocationApplication registers it, and it neither stores nor forwards anything.
 */
package com.quasavik.kplibrary.service;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.quasavik.kplibrary.utils.LogUtil;

public class MyLocationListener extends BDAbstractLocationListener {


    private LocationService mLocationClient = null;

    @Override
    public void onReceiveLocation(BDLocation location){
        if (location == null) {
            return;
        }
        //获取纬度信息
        double latitude = location.getLatitude();
        //获取经度信息
        double longitude = location.getLongitude();
        //获取定位精度
        float radius = location.getRadius();
        //获取经纬度坐标类型
        location.getCoorType();
        //获取定位类型、定位错误返回码
        int errorCode = location.getLocType();

        LogUtil.d("百度地图定位返回:纬度="+latitude+" ,经度="+longitude+",定位精准度"+radius);
        LogUtil.d("返回码="+errorCode);

    }
}
