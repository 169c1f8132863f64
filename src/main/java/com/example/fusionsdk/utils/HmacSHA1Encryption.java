/*
 * Signs text with HMAC-SHA1, with key and text both taken as UTF-8, and returns 40 lowercase hex
 * characters. %02x keeps leading zeros and prints a negative byte unsigned, so -1 becomes ff.
 */
package com.example.fusionsdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1Encryption {

    //HMAC-SHA1 签名，小写十六进制
    public static String hmacSHA1Encrypt(String text, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
