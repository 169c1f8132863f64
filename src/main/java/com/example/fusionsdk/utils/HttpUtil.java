/*
 * Fetches a URL by GET and returns its body as UTF-8 text. Connect and read each time out after 10
 * s, a status of 400 or more throws from getInputStream, and disconnect always runs.
 */
package com.example.fusionsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static String doGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
