// Stand-in for the maker's core SDK; see README.md.
// It answers as the platform's server would, computed from what it is given.
package com.example.cxwrysdk.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.InitMsg;
import com.example.cxwrysdk.model.LoginMessage;
import com.example.cxwrysdk.model.UpdateApp;
import com.example.fusionsdk.model.PayMessage;

import org.json.JSONObject;

import java.util.UUID;

public class WZSDK {
    private static final WZSDK sdk = new WZSDK();
    private static final String QQ = "800012345", PHONE = "400-000-0000", URL = "https://platform.invalid/";
    //平台发布的版本：未发布时 version 为 0
    private static int version;
    private static String type, versionurl, content;
    private String uid;

    public static WZSDK get() {
        return sdk;
    }

    public static void publish(int versionCode, String updatetype, String url, String updatecontent) {
        version = versionCode;
        type = updatetype;
        versionurl = url;
        content = updatecontent;
    }

    private static boolean known(String appId, String appKey) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    private static String issue() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void startFusionInit(Context context, String appId, String appKey, String agent, ApiRequestListener listener) {
        boolean ok = known(appId, appKey);
        listener.onSuccess(ok ? new InitMsg(true, issue(), issue(), QQ, PHONE) : new InitMsg(false, null, null, null, null));
    }

    public void startUpdateApp(Context context, String appId, String appKey, String agent, ApiRequestListener listener) {
        if (!known(appId, appKey)) {
            listener.onSuccess(new UpdateApp(false, "应用未配置", false, null, null, null));
            return;
        }
        try {
            long running = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            listener.onSuccess(new UpdateApp(true, "", version > running, type, versionurl, content));
        } catch (Exception e) {
            listener.onError(-1);
        }
    }

    public void startFusionLogin(Context context, String appId, String appKey, String agent, String data,
                                 ApiRequestListener listener) {
        try {
            JSONObject user = new JSONObject(data);
            if (!known(appId, appKey) || user.optString("uid").isEmpty() || user.optString("session").isEmpty()) {
                listener.onSuccess(new LoginMessage(false, "登录信息无效", null, null, null, null, null, null));
                return;
            }
            uid = "mi" + user.getString("uid");
            listener.onSuccess(new LoginMessage(true, "登录成功", issue(), String.valueOf(System.currentTimeMillis() / 1000),
                    uid, URL + "user", URL + "order", user.optString("nike_name")));
        } catch (Exception e) {
            listener.onError(-1);
        }
    }

    public void startFusionPay(Context context, String appId, String appKey, String agent, String paytype,
                               String billno, String amount, String extrainfo, String serverid, String istest,
                               String rolename, String rolelevel, String roleid, ApiRequestListener listener) {
        if (TextUtils.isEmpty(billno) || !String.valueOf(amount).matches("[1-9][0-9]*")) {
            listener.onSuccess(new PayMessage(false, "订单信息有误", null, null, null, null));
        } else {
            listener.onSuccess(new PayMessage(true, "", issue(), "0", uid, URL + "pay?billno=" + billno));
        }
    }
}
