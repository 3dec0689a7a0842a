package com.quasavik.kplibrary.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Tool {

    private Tool() {
    }

    /**
     * Password for the MQTT broker's "Signature|accessKey|instanceId" login: HMAC-SHA1 of text
     * (the client id) keyed with secretKey, as Base64 on one line.
     */
    public static String macSignature(String text, String secretKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] rawHmac = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
    }
}
