package com.quasavik.kplibrary;

import com.google.gson.Gson;
import com.quasavik.kplibrary.bean.KPBean;
import com.quasavik.kplibrary.utils.LogUtil;

import java.util.ArrayList;

/**
 * Static settings. The nested Config builder writes straight into these fields.
 */
public class KPSdkConfig {
    //debug模式下使用
    public static String HTTP_DEBUG = "";
    //正式环境
    public static String HTTP_RELEASE = "";
    //是否为debug模式
    public static boolean sDebug = false;
    /**
     * The only builder, reached through getConfig. Its private constructor prevents others.
     */
    private static final Config CONFIG = new Config();//创建自己对象
    public static long sTimeout = 10;
    //进行测试将位置点导入到txt中。
    public static boolean sLocationTxtDebug = false;
    //百度定位的点,设置点的频率点
    public static int MapInterval = 1000;

    //上传订单信息的订单类型
    public static boolean isOrder = false;

    public static KPBean kpBean;

    public static ArrayList<KPBean> arrayList = new ArrayList<KPBean>();//待上传的定位点


    public static boolean isDebug() {
        return sDebug;
    }

    public static long getTimeout() {
        return sTimeout;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static class Config {
        private Config() {
        }


        public Config setDebug(boolean debug) {
            KPSdkConfig.sDebug = debug;
            return this;
        }

        //网络请求的URL
        public Config setDebugUrl(String debugHttpUrl) {
            com.quasavik.kplibrary.config.Config.BASE_URL = debugHttpUrl;
            return this;
        }

        public Config setLocationTxt(Boolean locationTxt) {
            KPSdkConfig.sLocationTxtDebug = locationTxt;
            return this;
        }

        public Config setTimeout(long timeout) {
            // Values below 10 are raised to 10, e.g. 5 becomes 10.
            if (timeout < 10) {
                KPSdkConfig.sTimeout = 10;
            } else {
                KPSdkConfig.sTimeout = timeout;
            }

            return this;
        }

        public Config setMapInterval(int mapInterval) {
            int mininterval_test = 1000;
            // Values below 1000 are raised to 1000, e.g. 200 becomes 1000.
            if (mapInterval < mininterval_test) {
                KPSdkConfig.MapInterval = mininterval_test;
            } else {
                KPSdkConfig.MapInterval = mapInterval;
            }
            return this;
        }

        public Config setOrderTypeMap(boolean OrderTypeMap) {
            KPSdkConfig.isOrder = OrderTypeMap;
            return this;
        }


        /**
         * Sends right away. Points already buffered by setLocationBeanMap go out in the same
         * array, then the shared list is emptied.
         */
        public void setLocationBean(KPBean kpBean) {
            KPSdkConfig.arrayList.add(kpBean);


            Gson gson = new Gson();
            String data = gson.toJson(KPSdkConfig.arrayList);
            LogUtil.e("听单模式下上传消息:" + data);

            KPSDK.sendLocation(data);

            arrayList.clear();

        }


        /**
         * Buffers points and sends them three at a time through the list it shares with
         * setLocationBean.
         */
        public void setLocationBeanMap(KPBean kpBean1) {


            // Adds only while the list holds fewer than three, so a batch never exceeds three.
            if (KPSdkConfig.arrayList.size() < 3) {
                KPSdkConfig.arrayList.add(kpBean1);
            }

            if (KPSdkConfig.arrayList.size() >= 3) {

                Gson gson = new Gson();

                String data = gson.toJson(KPSdkConfig.arrayList);
                LogUtil.e("正常模式下上传消息:" + data);

                KPSDK.sendLocation(data);

                KPSdkConfig.arrayList.clear();

                // Runs after the list is cleared, using the data already serialized. Writes only
                // for a non-empty order id and driver status 3, 4 or 5.
                if (KPSdkConfig.sLocationTxtDebug) {

                    if (com.quasavik.kplibrary.config.Config.orderId == null
                            || com.quasavik.kplibrary.config.Config.orderId.equals("")) {
                        return;
                    }
                    if (com.quasavik.kplibrary.config.Config.devicerStatus == 3
                            || com.quasavik.kplibrary.config.Config.devicerStatus == 4
                            || com.quasavik.kplibrary.config.Config.devicerStatus == 5) {
                        KPSDK.initData(com.quasavik.kplibrary.config.Config.orderId, data);
                    }
                }


            }


        }


    }


}
