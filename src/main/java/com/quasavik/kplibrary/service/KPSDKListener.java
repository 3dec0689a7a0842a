package com.quasavik.kplibrary.service;

/**
 * Result of an SDK request: onSuccess with the reply text, onFailure with the error text.
 */
public interface KPSDKListener {

    void onSuccess(String str);

    void onFailure(String string);
}
