// Stand-in for Xiaomi's game SDK; see README.md.
// Sign-in, real-name check, billing and exit are not rebuilt: it issues an account, keeps what it is given and
// answers with the outcomes below, which only a test's own call changes. Pay answers unpaid by default.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    public static int loginCode = 0, payCode = -18003;
    public static boolean realNameVerified = true;
    public static MiAppInfo appInfo;
    public static Activity mainActivity;
    public static RoleData roleData;
    public static MiBuyInfo buyInfo;
    private static final MiCommplatform instance = new MiCommplatform();
    private static int accounts;

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(new ArrayList<>(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory() {
        mainActivity = null;
    }

    /**
     * Answers inside the call with no sign-in screen, whereas the library's miLogin shows its own
     * UI and calls back later.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String uid = String.valueOf(++accounts);
        listener.finishLoginProcess(loginCode, loginCode != 0 ? null
                : new MiAccountInfo(uid, UUID.randomUUID().toString().replace("-", ""), "mi_" + uid));
    }

    public void submitRoleData(Activity activity, RoleData data) {
        roleData = data;
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        if (realNameVerified) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    /**
     * Shows no exit dialog, unlike the library's miAppExit.
     */
    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001); //玩家确认退出
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        buyInfo = info;
        listener.finishPayProcess(payCode);
    }
}
