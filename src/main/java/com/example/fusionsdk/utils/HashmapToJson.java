/*
 * Turns a map into its JSON object text through org.json's JSONObject.
 */
package com.example.fusionsdk.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class HashmapToJson {

    public String toJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
