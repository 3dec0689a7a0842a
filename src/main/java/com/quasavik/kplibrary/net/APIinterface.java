package com.quasavik.kplibrary.net;

import com.quasavik.kplibrary.bean.DriverStatusBean;
import com.quasavik.kplibrary.bean.KPInfoBean;
import com.quasavik.kplibrary.bean.MqttInfoBean;
import com.quasavik.kplibrary.config.Config;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The SDK's HTTP calls, relative to Config.BASE_URL. Bodies are sent as JSON.
 */
public interface APIinterface {

    //获取MQTT连接信息
    @POST(Config.clientInitInfo)
    Call<MqttInfoBean> ClientInfo(@Body KPInfoBean kpInfoBean);

    //上报司机状态
    @POST("driverStatus")
    Call<MqttInfoBean> driverStatus(@Body DriverStatusBean driverStatusBean);
}
