package com.quasavik.kplibrary;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quasavik.kplibrary.bean.KPInfoBean;
import com.quasavik.kplibrary.bean.KPLocationBean;
import com.quasavik.kplibrary.config.Config;
import com.quasavik.kplibrary.presenter.KPPresenter;
import com.quasavik.kplibrary.service.BDMyLocationListener;
import com.quasavik.kplibrary.service.KPSDKListener;
import com.quasavik.kplibrary.service.LocationApplication;
import com.quasavik.kplibrary.service.MqttSimple;
import com.quasavik.kplibrary.utils.DeviceId;
import com.quasavik.kplibrary.utils.KpAudioUtils;
import com.quasavik.kplibrary.utils.LogUtil;
import com.quasavik.kplibrary.utils.NotificationUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Static facade. All state lives in static fields, so the instance from getInstance carries
 * nothing of its own.
 */
public class KPSDK {
    private static KPSDK kpsdk = null;
    private static Context sContext;
    static MqttSimple mqttSimple;
    private static Notification mNotification;

    //启动百度定位相关的类
    private static LocationClient mClient;
    private static BDMyLocationListener myLocationListener;
    private static boolean isOpenLocation = true;

    private static LocationApplication locationApplication;

    private KPSDK() {

    }

    /**
     * Only the first call, or the first after destroyKp, runs initKP. Later calls ignore their
     * arguments.
     */
    public static synchronized KPSDK getInstance(Context context, Activity amainAty) throws Exception {
        if (kpsdk == null) {
            kpsdk = new KPSDK();
            initKP(context, amainAty);
        }
        return kpsdk;
    }


    /**
     * 初始化sdk
     *
     * @param context   上下文，内部使用其ApplicationContext
     * @param amainAty  用于构建后台定位通知的Activity
     */

    public static synchronized void initKP(Context context, Activity amainAty) throws Exception {
        Log.e("KPSDK", "initKP");
        //os获取上下文，去掉activity的上下文影响
        sContext = context.getApplicationContext();
        LogUtil.d("initkp");
        //首次调用时初始化百度定位和通知
        if (mClient == null) {
            initNotification(amainAty);
            initBDLocation();
        }

    }

    /**
     * 百度定位初始化
     */
    private static void initBDLocation() {
        mClient = new LocationClient(sContext);
        myLocationListener = new BDMyLocationListener();
        mClient.registerLocationListener(myLocationListener);

        LocationClientOption mOption = new LocationClientOption();

        // A fix every 1000 ms, in gcj02 coordinates, with address and location description.
        mOption.setScanSpan(1000);
        mOption.setCoorType("gcj02");
        mOption.setNeedDeviceDirect(false);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedAddress(true);
        mOption.setLocationNotify(true);
        mOption.setOpenGps(true);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mClient.enableLocInForeground(1, mNotification);
        mClient.setLocOption(mOption);
        mClient.start();
    }

    //适配android8以上
    private static void initNotification(Activity amainAty) {

        // API 26 and up needs a notification channel, so the builder comes from NotificationUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//如果 API level 是大于等于 26
            NotificationUtils notificationUtils = new NotificationUtils(amainAty.getBaseContext());
            Notification.Builder builder = notificationUtils.getAndroidChannelNotification
                    ("适配android 8限制后台定位功能", "正在后台定位");
            mNotification = builder.build();
        } else {//当 API 版本不够26
            Notification.Builder builder = new Notification.Builder(amainAty.getBaseContext());
            // Tapping the notification opens the class of the activity passed in.
            Intent nfIntent = new Intent(amainAty, amainAty.getClass()); //点击后打开的界面

            builder.setContentIntent(PendingIntent.getActivity(amainAty, 0, nfIntent, 0)) // 设置PendingIntent
                    .setContentTitle("适配android 8限制后台定位功能") // 设置下拉列表里的标题
                    .setContentText("正在后台定位") // 设置通知的内容
                    .setWhen(System.currentTimeMillis()); // 设置通知的时间
            mNotification = builder.build();
        }
        // Set after both branches, so the default sound applies on every API level.
        mNotification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Only creates a client while mqttSimple is null. Repeated calls before a success each send a
     * new ClientInfo request.
     */
    public static void initKPMqtt(KPInfoBean kpInfoBean) {

        //之前已经有了mqttsimple的实例了，所以不需要重新创建新实例
        if (mqttSimple == null) {

            KPPresenter kpPresenter = new KPPresenter();

            kpPresenter.ClientInfo(kpInfoBean, new KPSDKListener() {
                @Override
                public void onSuccess(String str) {
                    if (mqttSimple != null) {
                        return;
                    }

                    // Config is filled only on success, before the MQTT client is built.
                    Config.devicerId = kpInfoBean.getDriverId();
                    Config.cityId = kpInfoBean.getCityId();
                    Config.tenantId = kpInfoBean.getTenantId();
                    Config.appid = kpInfoBean.getAppid();
                    Config.hxzappid = kpInfoBean.getHxzappid();

                    LogUtil.e("devicerId==" + Config.devicerId);
                    LogUtil.e("cityId==" + Config.cityId);
                    LogUtil.e("tenantId==" + Config.tenantId);
                    DeviceId.UUID();

                    LogUtil.e("initmqtt===" + Config.MqttInfoBean.getData().getClientId());
                    MqttAndroidClient client =
                            new MqttAndroidClient(KPSDK.getContext(),
                                    "tcp://" + Config.MqttInfoBean.getData().getMqttHost() + ":"
                                            + Config.MqttInfoBean.getData().getMqttPort(),
                                    Config.MqttInfoBean.getData().getClientId());

                    mqttSimple = new MqttSimple(client);

                    mqttSimple.test();
                    // getMqttisOk reports this flag. On failure it is set false and the error text
                    // is shown as a toast.
                    Config.isMqttSwitch = true;
                }

                @Override
                public void onFailure(String string) {
                    LogUtil.e("kpsdk请求错误:"+string);
                    Config.isMqttSwitch = false;
                    Toast.makeText(sContext, string, Toast.LENGTH_SHORT).show();

                }
            });

        }

    }

    public static void setNaiLocation(float mspeed, float mbearing) {
        Config.speed = mspeed;
        Config.bearing = mbearing;

    }

    public static void setVehicleNo(String vehicleNo) {

        // An empty string keeps the previous vehicle number. A null argument throws
        // NullPointerException.
        if (!vehicleNo.equals("")) {
            Config.vehicleNo = vehicleNo;
        }
    }

    public static void removeMap() {
        //移除定位服务
        if (mClient != null) {
            // Does nothing before initKP. mClient is kept, so startMap can start it again.
            mClient.disableLocInForeground(true);
            mClient.stop();
        }

    }

    /**
     * Needs initKP first, since mClient is null until then.
     */
    public static void startMap() throws Exception {
        mClient.enableLocInForeground(1, mNotification);
        mClient.start();

    }

    //获取通话状态
    public static boolean getISPhone() {
        // Before initKP there is no context, so this reports no call in progress.
        if (getContext() == null) {
            return false;
        }
        return KpAudioUtils.phoneIsInUse(getContext());
    }

    public static boolean getMqttisOk() {
        return Config.isMqttSwitch;
    }

    public static KPLocationBean getMapLocation() {
        return Config.locationBean;
    }

    /**
     * Wraps the payload with msgType coordinate and the current driver status, broadcasts it
     * locally, then publishes it. Needs a successful initKPMqtt, because mqttSimple is used
     * without a null check.
     */
    public static void sendLocation(String location_str) {


        // location_str is inserted as is, so it must already be valid JSON, such as the array
        // built by KPSdkConfig.
        String KPBean_str = "{\n" +
                "\"msgType\":\"coordinate\",\n  " +
                "  \"driverStatus\":\"" + Config.devicerStatus + "\",\n" +
                "\"payload\":" + location_str + "}";


        sendLocationBroadcast(KPBean_str);//广播


        mqttSimple.publishMessage(KPBean_str);

    }

    /**
     * Same message as sendLocation, sent over MQTT only, without the local broadcast.
     */
    public static void sendALocation(String location_str) {

        String KPBean_str = "{\n" +
                "\"msgType\":\"coordinate\",\n" +
                "    \"driverStatus\":\"" + Config.devicerStatus + "\",\n" +
                "\"payload\":" + location_str + "}";

        mqttSimple.publishMessage(KPBean_str);

    }

    public static void pushMessage(String message) {
        // While MQTT is not set up, the message is dropped without notice.
        if (mqttSimple == null) {

        } else {
            mqttSimple.publishMessage(message);
        }

    }

    /**
     * Only lat, lng and isOrderStatus vary. isOrderStatus is "1" when KPSdkConfig.isOrder is set,
     * and every other payload field is fixed text.
     */
    public static void sendLocation(String Longitude, String Latitude) {

        String isOrder = "0";
        if (KPSdkConfig.isOrder) {
            isOrder = "1";
        } else {
            isOrder = "0";
        }


        String KPBean_str = "{\n" +
                "    \"msgType\":\"coordinate\",\n" +
                "    \"isOrderStatus\":\"" + isOrder + "\",\n" +
                "    \"payload\":[{\"address\":\"测试地址测试地址测试地址\",\"cityCode\":\"0571\",\"driverId\":\"212OPPOIWQNSAJ21227\",\"lat\":\"" + Latitude + "\",\"lng\":\"" + Longitude + "\",\"time\":1617169734552,\"tenantId\":218717967721}]" +
                "}";
        sendLocationBroadcast(KPBean_str);//广播

        mqttSimple.publishMessage(KPBean_str);

    }


    //销毁KPSDK
    public static void destroyKp() throws MqttException {
        // Clearing mqttSimple lets a later initKPMqtt build a new client. Clearing kpsdk lets
        // getInstance run initKP again.
        if (mqttSimple != null) {
            mqttSimple.moveMqtt();
            mqttSimple = null;
        }
        if (kpsdk != null) {

            kpsdk = null;
        }
    }


    /**
     * Status 3, 4 or 5 with a non-empty order id makes setLocationBeanMap also write batches to a
     * text file when sLocationTxtDebug is on.
     */
    public static void setDriverStatus(int driverStatus, String order, String didiOrder) {

        Config.devicerStatus = driverStatus;
        Config.orderId = order;
        Config.didiOrderId = didiOrder;

    }

    public static void setDebugUrl(String url) {
        Config.BASE_URL = url;
    }

    public static void sendAssignOrder(String message, KPSDKListener kpsdkListener) {


        kpsdkListener.onSuccess("请求成功回调");
        kpsdkListener.onFailure("请求失败回调");


    }


    //发送广播
    public static void sendLocationBroadcast(String content) {
        // Delivered only inside this process. Receivers register for Config.actionSet and read the
        // extra Config.Location_Broad.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(KPSDK.getContext());
        Intent intent = new Intent(Config.actionSet);
        intent.putExtra(Config.Location_Broad, content);
        lbm.sendBroadcast(intent);

    }

    public static void sendBroadcast(String content) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(KPSDK.getContext());
        Intent intent = new Intent(Config.actionGet);
        intent.putExtra(Config.GETBROAD, content);
        lbm.sendBroadcast(intent);
    }

    public static void sendMqBroadcast(String content) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(KPSDK.getContext());
        Intent intent = new Intent(Config.actionMqttType);
        intent.putExtra(Config.MqttType, content);
        lbm.sendBroadcast(intent);
    }

    public static void setRtype(String Rtype) {
        Config.rType = Rtype;
    }

    public static void setrPermiss(int rPermiss) {
        Config.rPermiss = rPermiss;
    }

    public static void setRdOd(int rdOd) {
        Config.rdOd = rdOd;
    }

    public static void setRphone(int rphone) {
    }

    public static void setReName(String reName) {
        Config.reName = reName;
    }

    public static void setAppbg(int appbg) {
        Config.appbg = appbg;
    }

    public static void setAppkill(int appkill) {
        Config.appkill = appkill;
    }

    //清除配置
    public static void cleanRCinfig() {
        Config.rType = "0";
        Config.rPermiss = 0;
        Config.rdOd = 0;
        Config.rphone = 0;
        Config.reName = "";
        Config.appbg = 0;
        Config.appkill = 0;

    }


    private static boolean getLocationPermission() {
        if (ActivityCompat.checkSelfPermission(KPSDK.getContext(),
                "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(KPSDK.getContext(),
                    "android.permission.ACCESS_BACKGROUND_LOCATION")
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(KPSDK.getContext(),
                    "android.permission.ACCESS_COARSE_LOCATION")
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    public static void initData(String OrderId, String data) {

        // An empty id only logs. A null id throws NullPointerException.
        if (OrderId.equals("")) {
            LogUtil.e("订单号不能为空");
            return;
        }
        String filePath = "/sdcard/locationdata/";

        String fileName = OrderId + ".txt";

        // The id appears twice in the name. For order A1 the data goes to
        // /sdcard/locationdata/A1A1.txt.
        writeTxtToFile(data, filePath, OrderId + fileName);
    }

    //将字符串写入到文本文件中
    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);


        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + ",\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                // mkdirs creates any missing parent folders, which the single-level mkdir in
                // makeRootDirectory does not.
                file.getParentFile().mkdirs();
                file.createNewFile();


            }
            // "rwd" writes file content through to storage on each write, and the seek to the end
            // keeps earlier lines.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    //生成文件
    public static File makeFilePath(String filePath, String fileName) {
        // Returns the File even when creating it failed. Exceptions are only printed.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //生成文件夹
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }







    //判断手机是否锁屏
    private boolean getKeyguardManager() {
        // True while the keyguard is showing. Needs sContext set by initKP.
        KeyguardManager mKeyguardManager = (KeyguardManager) sContext.getSystemService(Context.
                KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();

    }


}
