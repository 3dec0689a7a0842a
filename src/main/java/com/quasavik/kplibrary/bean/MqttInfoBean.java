package com.quasavik.kplibrary.bean;

/**
 * Reply of the client info request: code "200" means success, and data carries the MQTT broker
 * address, the credentials and the topic.
 */
public class MqttInfoBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MqttInfoBean{code='" + code + "', message='" + message + "'}";
    }

    public static class DataBean {
        private String clientId;
        private String mqttHost;
        private String mqttPort;
        private String accessKey;
        private String instanceId;
        private String secretKey;
        private String topic;

        public String getClientId() {
            return clientId;
        }

        public String getMqttHost() {
            return mqttHost;
        }

        public String getMqttPort() {
            return mqttPort;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getTopic() {
            return topic;
        }
    }
}
