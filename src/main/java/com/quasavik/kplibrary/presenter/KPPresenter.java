/*
 * Sends the SDK's two HTTP requests through the Retrofit interface from JsonRetrofitGenerator and
 * reports each result to a KPSDKListener as a string. Both calls are asynchronous, so results
 * arrive in the callbacks after the method has returned. ClientInfo also stores a successful reply
 * in Config.MqttInfoBean, which MqttSimple reads for its broker credentials and topic, so it must
 * succeed before an MQTT connection is set up.
 */
package com.quasavik.kplibrary.presenter;

import com.quasavik.kplibrary.bean.DriverStatusBean;
import com.quasavik.kplibrary.bean.KPInfoBean;
import com.quasavik.kplibrary.bean.MqttInfoBean;
import com.quasavik.kplibrary.config.Config;
import com.quasavik.kplibrary.net.APIinterface;
import com.quasavik.kplibrary.net.JsonRetrofitGenerator;
import com.quasavik.kplibrary.service.KPSDKListener;
import com.quasavik.kplibrary.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KPPresenter {

    public void ClientInfo(KPInfoBean kpBean, final KPSDKListener listener){
        APIinterface apIinterface = JsonRetrofitGenerator.getInterfaceFun();
        Call<MqttInfoBean> call = apIinterface.ClientInfo(kpBean);
        call.enqueue(new Callback<MqttInfoBean>() {
            @Override
            public void onResponse(Call<MqttInfoBean> call, Response<MqttInfoBean> response) {
                // Two cases are reported through onFailure: a null body, such as from a non-2xx
                // response, and a code other than "200".
                if(response.body() != null){
                    // Only the literal string "200" in the body's code counts as success; an HTTP
                    // 200 whose body carries, say, "500" goes to onFailure with the body's
                    // message.
                    if("200".equals(response.body().getCode())){
                        // Replaces the shared bean that MqttSimple reads its user name, password
                        // key and topic from.
                        Config.MqttInfoBean = response.body();
                        listener.onSuccess(response.body().toString());
                    }else{
                        LogUtil.e(response.body().getMessage());
                        listener.onFailure(String.valueOf(response.body().getMessage()));
                    }
                }else{
                    listener.onFailure(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<MqttInfoBean> call, Throwable t) {
                // getMessage() can be null, so the exception's toString() is the fallback text.
                listener.onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    public void driverStatus(String driverId,String status , final KPSDKListener listener){
        DriverStatusBean bean = new DriverStatusBean();
        bean.setDriverId(driverId);
        bean.setStatus(status);

        APIinterface apIinterface = JsonRetrofitGenerator.getInterfaceFun();
        Call<MqttInfoBean> call = apIinterface.driverStatus(bean);
        call.enqueue(new Callback<MqttInfoBean>() {
            @Override
            public void onResponse(Call<MqttInfoBean> call, Response<MqttInfoBean> response) {
                // Any non-null body counts as success here, whatever its code; with a null body
                // neither listener method is called.
                if(response.body() != null){
                    listener.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<MqttInfoBean> call, Throwable t) {
                listener.onFailure(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }


}
