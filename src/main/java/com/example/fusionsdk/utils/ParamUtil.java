/*
 * Builds a query string ordered by parameter name through a TreeMap, with values left unescaped;
 * {uid=2, appId=1} gives appId=1&uid=2, and an empty map gives an empty string.
 */
package com.example.fusionsdk.utils;

import java.util.Map;
import java.util.TreeMap;

public class ParamUtil {

    //按参数名排序拼成 a=1&b=2
    public static String getSortQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
