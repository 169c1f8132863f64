// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    public static String appId = "", appKey = "";
    public static String Sessid, Token, gametoken, time, uid, USERURL, ORDERURL, userName;
    public static final Map<String, String> initMap = new HashMap<>();

    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
