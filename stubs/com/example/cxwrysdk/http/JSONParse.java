// Stand-in for the maker's core SDK; see README.md.
package com.example.cxwrysdk.http;

import com.example.cxwrysdk.model.LoginValidateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {
    public static Object parseLoginValidate(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new LoginValidateInfo(o.getInt("errcode"), o.optInt("adult"));
    }
}
