package com.quasavik.kplibrary.config;

import com.quasavik.kplibrary.bean.KPLocationBean;
import com.quasavik.kplibrary.bean.MqttInfoBean;

/**
 * Process-wide mutable state shared by the location listener, presenter and MQTT client. Fields
 * are plain statics with no synchronization, so any reader sees whatever value was assigned last.
 */
public class Config {

    /**
     * The SDK's server (clientInitInfo), a setting: the system property kp.base.url, else the
     * app's own server (api.base.url), else this machine. setDebugUrl replaces it.
     */
    public static String BASE_URL = System.getProperty("kp.base.url",
            System.getProperty("api.base.url", "http://localhost:8800/"));

    public static String devicerId = "";//司机ID
    public static String tenantId= "";//业务方ID
    public static String cityId = "";//城市ID
    public static String appid = "";//业务方ID
    public static String hxzappid = "";//业务方ID
    public static double bearing = 0;//汽车定位方向朝向
    public static double speed = 0;//速度
    public static String vehicleNo = "";//车牌号码

    /**
     * BDMyLocationListener treats 2 as the listening state; any other value takes its other
     * branch.
     */
    public static int devicerStatus = 1;//司机状态  1-收工  2-听单
    public static String orderId = "";//订单号
    public static String didiOrderId = "";//滴滴订单号

    public static String rType = "0";//子包设备类型： 0-安全  1-记录仪  2-车机
    public static int rPermiss = 0;//子包认证
    public static int rdOd = 0;//子包在线状态
    public static int rphone = 0;//记录仪绑定手机号
    public static String reName = "";//句柄APP
    public static int appbg = 0;//是否在后台
    public static int appkill = 0;//是否在杀死APP

    public static String actionGet = "com.quasavik.action.get";//方法获取广播Action
    public static String actionSet = "com.quasavik.action.set";//方法获取广播Action
    public static String actionMqttType = "com.quasavik.action.mqtt";//发送mqtt状态
    public static String actionLocationTxtType = "com.quasavik.action.locationtxt";//发送百度定位信息
    public static String Location_Broad = "location_str";
    public static String GETBROAD = "kpsdk_message_str";
    public static String MqttType = "kpsdk_message_mqtype";
    public static String Location_Data = "locationData";

    /**
     * Stays null until the first fix whose latitude and longitude are both nonzero.
     */
    public static KPLocationBean locationBean ;

    /**
     * KPPresenter replaces this object when the client info call returns code "200", and
     * MqttSimple reads its credentials and topic from it.
     */
    public static MqttInfoBean MqttInfoBean = new MqttInfoBean();

    public final static String clientInitInfo = "clientInitInfo";
    public final static String message = "messgae8sNsjq1";

    /**
     * Later fixes are handed to KPSdkConfig only while this is true.
     */
    public static boolean isMqttSwitch = false;

}
