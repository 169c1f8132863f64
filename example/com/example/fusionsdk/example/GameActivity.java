/*
 * Wires one game activity to the fusion layer. onCreate first fills the static CXWSDK handler and
 * listeners and the AppConfig id and key. It then calls FusionSdk's initSdk, onCreate and
 * initFusionRequest, and asks for login only when init answers "success". A successful login comes
 * back on the handler as message what 1, where the role is reported and an order placed, so the
 * handler must be set before login. Back press and destroy go to the same FusionSdk instance.
 */
package com.example.fusionsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.fusionsdk.sdk.FusionSdk;
import com.reyun.tracking.battery.BatteryChangeReceiver;

//游戏一方的接入：交出 handler 和回调，然后调用融合层
public class GameActivity extends Activity {

    private final FusionSdk sdk = FusionSdk.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CXWSDK.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) { //登录成功：上报角色，下单
                Bundle role = new Bundle();
                role.putString("lv", "1");
                role.putString("roleId", "10001");
                role.putString("roleName", "hero");
                role.putString("serverId", "1");
                role.putString("serverName", "S1");
                // Reporting a role before login only gives a toast, so the report belongs in this
                // branch.
                sdk.reportRoleInfo(this, role);
                PaymentInfo order = new PaymentInfo();
                order.setBillno("order-1");
                order.setAmount("6");
                order.setServerid("1");
                order.setRoleid("10001");
                sdk.fusionCommitOrderRequest(order);
            }
            return true;
        });
        // Payment results arrive here, and their text becomes the window title.
        CXWSDK.apiListenerInfo = obj -> setTitle(String.valueOf(obj));
        CXWSDK.mExitListener = msg -> finish();
        AppConfig.appId = "PLATFORM_APP_ID";
        AppConfig.appKey = "PLATFORM_APP_KEY";
        sdk.initSdk(getApplicationContext());
        sdk.onCreate(this);
        sdk.initFusionRequest(this, msg -> {
            if ("success".equals(msg)) {
                sdk.login(this);
            }
        });
        BatteryChangeReceiver.start(this);
    }

    @Override
    public void onBackPressed() {
        sdk.exit(this);
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy();
        super.onDestroy();
    }
}
