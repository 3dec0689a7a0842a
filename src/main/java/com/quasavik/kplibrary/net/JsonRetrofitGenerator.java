package com.quasavik.kplibrary.net;

import com.quasavik.kplibrary.KPSdkConfig;
import com.quasavik.kplibrary.config.Config;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit interface for Config.BASE_URL with a Gson converter. The instance is rebuilt
 * when the URL or the timeout has changed since the last call (setDebugUrl, setTimeout).
 */
public class JsonRetrofitGenerator {

    private static APIinterface sApIinterface;
    private static String sBaseUrl;
    private static long sTimeout;

    private JsonRetrofitGenerator() {
    }

    public static synchronized APIinterface getInterfaceFun() {
        String baseUrl = Config.BASE_URL;
        // Retrofit needs a base URL that ends with a slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        long timeout = KPSdkConfig.getTimeout();
        if (sApIinterface == null || !baseUrl.equals(sBaseUrl) || timeout != sTimeout) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread (Retrofit's default on a device, named here
                    // so it holds wherever the platform is not recognised): the listeners toast
                    // and build the MQTT client.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            sApIinterface = retrofit.create(APIinterface.class);
            sBaseUrl = baseUrl;
            sTimeout = timeout;
        }
        return sApIinterface;
    }
}
