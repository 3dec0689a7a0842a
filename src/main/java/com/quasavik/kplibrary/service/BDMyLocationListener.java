/*
 * Handles Baidu location fixes: each fix with non-zero latitude and longitude becomes the shared
 * Config.locationBean, and the rest of the SDK state in Config is copied into a KPBean alongside
 * its coordinates. The first such fix per listener instance is serialized with Gson as a
 * one-element JSON array and sent at once through KPSDK.sendALocation. While Config.isMqttSwitch
 * is on, every valid fix is also handed to KPSdkConfig, by setLocationBean when
 * Config.devicerStatus is 2 and by setLocationBeanMap otherwise. Speed and bearing are taken from
 * Config, not from the fix.
 */
package com.quasavik.kplibrary.service;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.quasavik.kplibrary.KPSDK;
import com.quasavik.kplibrary.KPSdkConfig;
import com.quasavik.kplibrary.bean.KPBean;
import com.quasavik.kplibrary.bean.KPLocationBean;
import com.quasavik.kplibrary.config.Config;
import com.quasavik.kplibrary.utils.LogUtil;

import java.util.ArrayList;

public class BDMyLocationListener extends BDAbstractLocationListener {

    /**
     * True until the first valid fix has been sent; it belongs to this instance, so a newly
     * created listener sends its first fix again.
     */
    private boolean alocation = true;

    @Override
    public void onReceiveLocation(BDLocation location){
        if(location == null){
            return;
        }
        // A zero in either coordinate drops the fix and leaves Config.locationBean as it was; for
        // example latitude 0 with longitude 116.4 returns here without any send.
        if(location.getLatitude() != 0 && location.getLongitude()!= 0){
            Config.locationBean = new KPLocationBean(location.getLatitude(),location.getLongitude());
        }else{
            return;
        }
        // the first valid fix is sent right away
        if(alocation == true){
            alocation = false;
            ArrayList<KPBean> arrayList =new ArrayList<>();
            KPBean kpBean = new KPBean();
            kpBean.setLat(location.getLatitude()+"");
            kpBean.setLng(location.getLongitude()+"");
            kpBean.setAddress(location.getAddrStr()+"");
            // Both cityCode and adcode are filled from getAdCode(); string concatenation turns a
            // null address or code into the text "null".
            kpBean.setCityCode(location.getAdCode()+"");
            kpBean.setAdcode(location.getAdCode()+"");
            kpBean.setDriverId(Config.devicerId);
            kpBean.setTenantId(Config.tenantId);
            // The time is the phone's wall-clock milliseconds when the bean is built, not a
            // timestamp taken from the fix.
            long timecurrentTimeMillis = System.currentTimeMillis();
            kpBean.setTime(timecurrentTimeMillis);
            kpBean.setCityId(Config.cityId);
            kpBean.setAppid(Config.appid);
            kpBean.setHxzappid(Config.hxzappid);
            kpBean.setBearing(Config.bearing +"");
            kpBean.setSpeed(Config.speed+"");
            kpBean.setOrderId(Config.orderId);
            kpBean.setDidiOrderId(Config.didiOrderId);
            kpBean.setAccuracy(location.getRadius()+"");
            if(location.getLocType() == 61){
                kpBean.setLocationType("1");
            }else{
                kpBean.setLocationType(""+location.getLocType());
            }
            kpBean.setLocationType(""+"1");
            kpBean.setVehicleNo(Config.vehicleNo);
            kpBean.setrType(Config.rType);
            kpBean.setrPermiss(Config.rPermiss);
            kpBean.setRdOd(Config.rdOd);
            kpBean.setRphone(Config.rphone);
            kpBean.setReName(Config.reName);
            kpBean.setAppbg(Config.appbg);
            kpBean.setAppkill(Config.appkill);
            // Marks the record as coming from Baidu location in the serialized data.
            kpBean.setMapType("BD");

            arrayList.add(kpBean);
            // Serialization or send errors are only printed, and alocation is already false, so a
            // failed first send is not tried again.
            try {
                Gson gson = new Gson();
                String str = gson.toJson(arrayList);
                Log.w("srt-gson","srt-gson==="+str);

                KPSDK.sendALocation(str);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With the switch off, only the first-fix send above ever happens.
        if(Config.isMqttSwitch){
            // Status 2 means listening for orders per Config's field comment; both branches build
            // the same fields and differ only in which KPSdkConfig setter receives the bean.
            if (Config.devicerStatus == 2) {
                LogUtil.w("听单开,百度地图" + location.getLatitude() + "---" + location.getLongitude() + "===" + location.getAddress() + "====城市编码" + location.getCityCode());
                KPBean kpBean = new KPBean();
                kpBean.setLat(location.getLatitude() + "");
                kpBean.setLng(location.getLongitude() + "");
                kpBean.setAddress(location.getAddrStr() + "");
                kpBean.setAdcode(location.getAdCode() + "");
                kpBean.setCityCode(location.getAdCode() + "");
                kpBean.setDriverId(Config.devicerId);
                kpBean.setTenantId(Config.tenantId);
                long timecurrentTimeMillis = System.currentTimeMillis();
                kpBean.setTime(timecurrentTimeMillis);
                kpBean.setCityId(Config.cityId);
                kpBean.setAppid(Config.appid);
                kpBean.setHxzappid(Config.hxzappid);
                kpBean.setBearing(Config.bearing + "");
                kpBean.setSpeed(Config.speed + "");
                kpBean.setOrderId(Config.orderId);
                kpBean.setDidiOrderId(Config.didiOrderId);
                kpBean.setAccuracy(location.getRadius() + "");
                if (location.getLocType() == 61) {
                    kpBean.setLocationType("1");
                } else {
                    kpBean.setLocationType("" + location.getLocType());
                }
                kpBean.setLocationType("" + "1");
                kpBean.setVehicleNo(Config.vehicleNo);
                kpBean.setrType(Config.rType);
                kpBean.setrPermiss(Config.rPermiss);
                kpBean.setRdOd(Config.rdOd);
                kpBean.setRphone(Config.rphone);
                kpBean.setReName(Config.reName);
                kpBean.setAppbg(Config.appbg);
                kpBean.setAppkill(Config.appkill);
                kpBean.setMapType("BD");
                KPSdkConfig.getConfig().setLocationBean(kpBean);
            } else {
                // Any status other than 2, such as the default 1 for off duty, lands here.
                LogUtil.w("听单关,百度地图" + location.getLatitude() + "---" + location.getLongitude() + "===" + location.getAddress() + "====城市编码" + location.getCityCode());
                KPBean kpBean = new KPBean();
                kpBean.setLat(location.getLatitude() + "");
                kpBean.setLng(location.getLongitude() + "");
                kpBean.setAddress(location.getAddrStr() + "");
                kpBean.setCityCode(location.getAdCode() + "");
                kpBean.setAdcode(location.getAdCode() + "");
                kpBean.setDriverId(Config.devicerId);
                kpBean.setTenantId(Config.tenantId);
                long timecurrentTimeMillis = System.currentTimeMillis();
                kpBean.setTime(timecurrentTimeMillis);
                kpBean.setCityId(Config.cityId);
                location.getSpeed();
                kpBean.setAppid(Config.appid);
                kpBean.setHxzappid(Config.hxzappid);
                kpBean.setBearing(Config.bearing + "");
                kpBean.setSpeed(Config.speed + "");
                kpBean.setOrderId(Config.orderId);
                kpBean.setDidiOrderId(Config.didiOrderId);
                kpBean.setAccuracy(location.getRadius() + "");
                kpBean.setLocationType("1");
                if (location.getLocType() == 61) {
                    kpBean.setLocationType("1");
                } else {
                    kpBean.setLocationType("" + location.getLocType());
                }
                kpBean.setLocationType("" + "1");
                kpBean.setVehicleNo(Config.vehicleNo);
                kpBean.setrType(Config.rType);
                kpBean.setrPermiss(Config.rPermiss);
                kpBean.setRdOd(Config.rdOd);
                kpBean.setRphone(Config.rphone);
                kpBean.setReName(Config.reName);
                kpBean.setAppbg(Config.appbg);
                kpBean.setAppkill(Config.appkill);
                kpBean.setMapType("BD");
                KPSdkConfig.getConfig().setLocationBeanMap(kpBean);
            }
        }
    }
}
