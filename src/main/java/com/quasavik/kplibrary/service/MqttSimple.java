/*
 * Runs the SDK's MQTT session on a MqttAndroidClient supplied by the caller. test() installs the
 * callback, builds credentials from Config.MqttInfoBean and connects; after a connection it
 * subscribes to the driver's topic, and a successful subscription publishes a fixed test string.
 * Incoming messages and connection changes are passed on as KPSDK broadcasts. Config.MqttInfoBean
 * must already hold server data, as after a successful KPPresenter.ClientInfo, and
 * Config.devicerId must be set before subscribing.
 */
package com.quasavik.kplibrary.service;

import android.util.Log;

import com.quasavik.kplibrary.KPSDK;
import com.quasavik.kplibrary.config.Config;
import com.quasavik.kplibrary.tools.Tool;
import com.quasavik.kplibrary.utils.DeviceId;
import com.quasavik.kplibrary.utils.LogUtil;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttSimple {
    private MqttAndroidClient mqttAndroidClient;

    public MqttSimple(MqttAndroidClient mqttAndroidClient) {
        this.mqttAndroidClient = mqttAndroidClient;
    }

    public void test() {

        // Set before connect so that connect and reconnect events reach this callback.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Log.e("mqtt", "connectComplete");
                // With clean session on and automatic reconnect, the broker forgets subscriptions
                // on every reconnect, so subscribing here restores them; on the first connect this
                // and the connect listener's onSuccess both subscribe.
                subscribeToTopic();
                KPSDK.sendMqBroadcast("connectComplete");

            }
            @Override
            public void connectionLost(Throwable cause) {
                Log.e("mqtt_close", "connectionLost", cause);
                KPSDK.sendMqBroadcast("connectionLost");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // Payload bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String body = new String(message.getPayload());

                Log.w("messageArrived", body);

                KPSDK.sendBroadcast(body);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Paho counts the connection timeout and keep-alive in seconds, so these are 3000 s and 90
        // s.
        mqttConnectOptions.setConnectionTimeout(3000);
        mqttConnectOptions.setKeepAliveInterval(90);
        mqttConnectOptions.setAutomaticReconnect(true);
        // [可选]是否清理session。默认值true，表示每次连接到服务端都是以新的身份。
        mqttConnectOptions.setCleanSession(true);

        try {
            // The user name has the form Signature|accessKey|instanceId and the password is
            // Tool.macSignature of the client id keyed with the secret key; if any of this throws,
            // it is only logged and the connect below still runs.
            mqttConnectOptions.setUserName("Signature|" + Config.MqttInfoBean.getData().getAccessKey() + "|" + Config.MqttInfoBean.getData().getInstanceId());
            DeviceId.UUID();
            LogUtil.i("UUId==" + Config.MqttInfoBean.getData().getClientId());
            mqttConnectOptions.setPassword(Tool.macSignature(Config.MqttInfoBean.getData().getClientId(), Config.MqttInfoBean.getData().getSecretKey()).toCharArray());
        } catch (Exception e) {
            LogUtil.e("setPassword", e);
        }



        try {
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.w("onSuccess");
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.e("onFailure", exception);
                }
            });
        } catch (MqttException e) {
            LogUtil.e("exception", e);
        }
    }


    public void subscribeToTopic() {
        try {
            // The filter is the server topic plus the driver id, so topic "t" and devicerId "42"
            // give "t/42", subscribed at QoS 1.
            String[] topicFilter = {Config.MqttInfoBean.getData().getTopic() + "/" + Config.devicerId};
            int[] qos = {1};
            mqttAndroidClient.subscribe(topicFilter, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.w("success");
                    String str = "msg_test_ExampleCo";
                    publishMessage(str);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // The subscription could not be performed, maybe the user was not
                    // authorized to subscribe on the specified topic e.g. using wildcards
                    LogUtil.e("failed", exception);
                }
            });

        } catch (MqttException ex) {
            LogUtil.e("exception", ex);
        }
    }

    //发布消息
    public void publishMessage(String jsonStr) {
        try {
            MqttMessage message = new MqttMessage();
            message.setPayload(jsonStr.getBytes());
            String finalJsonStr = jsonStr;
            // Publishes to the base topic without the driver-id suffix, so without wildcards the
            // client does not receive its own message on the filter it subscribed to.
            mqttAndroidClient.publish(Config.MqttInfoBean.getData().getTopic(), message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.w("success:" + finalJsonStr);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.w("failed:" + finalJsonStr);
                }
            });
        } catch (MqttException e) {
            LogUtil.e("exception", e);
        }

    }

    /**
     * Any MqttException from these calls propagates to the caller.
     */
    public void moveMqtt() throws MqttException {
        mqttAndroidClient.close();
        mqttAndroidClient.disconnect();
    }

}
