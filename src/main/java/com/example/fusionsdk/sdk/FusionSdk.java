/*
 * Wraps the game-center platform SDK (MiCommplatform) for init, login, role reporting, payment and
 * exit, and joins it to FusionRequest's server calls. A platform login stores the account, starts
 * a background session check that can demand real-name verification, and forwards uid, session and
 * nickname as JSON to FusionRequest.fusionLogin. Payment runs the other way:
 * fusionCommitOrderRequest asks the server for an order, and FusionRequest then calls payV2 with
 * it. Calls must come in order: initFusionRequest before login or payment, and login before
 * reportRoleInfo or payV2. reportRoleInfo also sets the bundle that payV2 sends as extra info.
 */
package com.example.fusionsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.common.InitListener;
import com.example.cxwrysdk.http.JSONParse;
import com.example.cxwrysdk.model.LoginValidateInfo;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.utils.IndulgeUtil;
import com.example.fusionsdk.constants.Constant;
import com.example.fusionsdk.constants.GameConfig;
import com.example.fusionsdk.model.RhPymentInfo;
import com.example.fusionsdk.utils.HashmapToJson;
import com.example.fusionsdk.utils.HmacSHA1Encryption;
import com.example.fusionsdk.utils.HttpUtil;
import com.example.fusionsdk.utils.ParamUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusionSdk {

    /**
     * Role bundle from the last reportRoleInfo call, empty until then; payV2 attaches it as the
     * purchase's extra info.
     */
    private Bundle mBundle = new Bundle();

    private FusionRequest mRequest;

    private static FusionSdk mSdk;

    private static final String TAG = "FusionSdk";

    /**
     * Set only by a successful login and never cleared here; payV2 and reportRoleInfo refuse to
     * run while it is null.
     */
    private static MiAccountInfo accountInfo;

    private FusionSdk() {
    }

    /**
     * Lazily creates one shared instance; FusionRequest reaches it through here to start payment.
     */
    public static FusionSdk getInstance() {

        if (mSdk == null) {

            mSdk = new FusionSdk();

        }

        return mSdk;

    }

    public void initSdk(Context context) {

        MiAppInfo appInfo = new MiAppInfo();

        appInfo.setAppId(GameConfig.APP_ID);
        appInfo.setAppKey(GameConfig.APP_KEY);

        // The callback logs success whatever errcode it receives and ignores the device list.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> nonProxyDiviceList, int errcode) {
                Log.i(TAG, "Init success");
            }

            @Override
            public void onMiSplashEnd() {

            }

        });
    }

    /**
     * context must be an Activity, because FusionRequest casts it; this must run before login or
     * fusionCommitOrderRequest, which both use mRequest.
     */
    public void initFusionRequest(Context context, InitListener initlistener) {

        mRequest = new FusionRequest(context);

        mRequest.fusionInit(initlistener);

    }

    public void onCreate(Activity activity) {
        MiCommplatform.getInstance().onMainActivityCreate(activity);
    }

    public void onDestroy() {
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    public void login(final Activity activity) {

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int errcode, MiAccountInfo miAccountInfo) {

                // On errcode 0 the account is stored before the verify thread starts, since that
                // thread reads accountInfo.
                if (errcode == 0) {
                    //获得用户的账号信息，后续可以根据该账号信息进行联机认证
                    accountInfo = miAccountInfo;

                    // Runs in parallel with the server login below, and its outcome does not hold
                    // up fusionLogin.
                    processRealNameVerifyResult(activity);

                    HashMap<String, Object> param = new HashMap<>();
                    param.put("uid", accountInfo.getUid());
                    param.put("session", accountInfo.getSessionId());
                    param.put("nike_name", accountInfo.getNikename());

                    String data = new HashmapToJson().toJson(param);

                    mRequest.fusionLogin(data);

                } else if (-18006 == errcode) {            //重复操作
                    Toast.makeText(activity, "正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    //上报角色信息
    public void reportRoleInfo(Activity activity, Bundle extraInfo) {

        if (accountInfo == null) {

            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();

            return;
        }

        // Replaces the stored bundle, which payV2 later attaches to purchases.
        mBundle = extraInfo;

        RoleData data = new RoleData();
        data.setLevel(mBundle.getString("lv"));
        data.setRoleId(mBundle.getString("roleId"));
        data.setRoleName(mBundle.getString("roleName"));
        // The server id and server name fill both the server and zone fields.
        data.setServerId(mBundle.getString(Constant.SERVER_ID));
        data.setServerName(mBundle.getString("serverName"));
        data.setZoneId(mBundle.getString(Constant.SERVER_ID));
        data.setZoneName(mBundle.getString("serverName"));

        MiCommplatform.getInstance().submitRoleData(activity, data);

    }


    private void processRealNameVerifyResult(final Activity activity) {
        // verify makes a blocking HTTP call, so it runs on a new thread, because Android forbids
        // network access on the main thread; the verification dialog goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                int result = verify(GameConfig.APP_ID, accountInfo.getSessionId(),
                        accountInfo.getUid());//异步调用联机接口验证登陆session
                // Only 406 or 409 leads to real-name verification; verify returns 0 on any error
                // or non-200 reply, which skips it.
                if (result == 406 || result == 409) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goRealNameVerify(activity); //按验证结果要求用户进行实名认证
                        }
                    });
                }
            }
        }).start();
    }

    public void goRealNameVerify(final Activity activity) {
        MiCommplatform.getInstance().realNameVerify(activity, new OnRealNameVerifyProcessListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "实名认证成功");
            }

            @Override
            public void onFailure() {
                // A failed verification shows the forced-exit dialog through IndulgeUtil.
                IndulgeUtil.getInstance().popDialog(true, activity, "实名认证失败，已被强制退出！");
            }

            @Override
            public void closeProgress() {
            }
        });
    }

    public void exit(final Activity activity) {

        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.d(TAG, "MiErrorCode:" + code);
                // Only 10001 notifies the game's exit listener; other codes are only logged.
                if (code == 10001) {

                    CXWSDK.mExitListener.ExitSuccess("exit");

                }
            }
        });

    }

    //充值订单请求
    public void fusionCommitOrderRequest(PaymentInfo info) {

        mRequest.fusionPay(info);

    }

    //支付
    public void payV2(Activity activity, RhPymentInfo vo, String orderid) {

        if (accountInfo == null) {
            Toast.makeText(activity, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The game's billno becomes the CP order id, and the server's orderid goes along as CP
        // user info.
        miBuyInfo.setCpOrderId(vo.getBillno());
        miBuyInfo.setCpUserInfo(orderid);

        // amount must be a whole-number string: "600" gives 600, and anything else throws
        // NumberFormatException, which handleControl's catch turns into an error toast.
        miBuyInfo.setAmount(Integer.parseInt(vo.getAmount()));
        miBuyInfo.setExtraInfo(mBundle);
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            public void finishPayProcess(int code) {
                // Only code 0 reports success to CXWSDK.apiListenerInfo; -18006 is ignored, and
                // unlisted codes show a failure toast.
                switch (code) {
                    case 0: //购买成功
                        CXWSDK.apiListenerInfo.onSuccess("支付成功");
                        break;
                    case -18004: //购买取消
                        Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                        break;
                    case -18006: //正在执行
                        break;
                    default:
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });


    }

    /**
     * Builds the signed validation URL, sends a GET, and returns getAdult from the parsed reply
     * when its errcode is 200; any other errcode or any exception returns 0.
     */
    public int verify(String appId, String session, String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("session", session);
        params.put("uid", uid);

        try {
            String requestUrl = getRequestUrl(params);

            String response = HttpUtil.doGet(requestUrl);
            Log.d(TAG, "小米登录验证响应结果：" + response);

            LoginValidateInfo loginvalidate = (LoginValidateInfo) JSONParse.parseLoginValidate(response);
            if (loginvalidate.getErrcode() == 200) {                //验证成功，返回 adult 状态
                return loginvalidate.getAdult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The URL is LOGIN_VALIDATE, then "?", the query string ParamUtil builds from params, then
     * "&signature=" and the signature, for example LOGIN_VALIDATE?<query>&signature=<sign>.
     */
    private String getRequestUrl(Map<String, String> params) throws Exception {

        StringBuilder url = new StringBuilder(Constant.LOGIN_VALIDATE);

        url.append("?").append(ParamUtil.getSortQueryString(params));
        url.append("&signature=").append(getSign(params));
        return url.toString();
    }

    /**
     * Signs the same query string that goes into the URL, keyed with APP_SECRET, so the signature
     * covers exactly the parameters sent.
     */
    private String getSign(Map<String, String> params) throws Exception {

        String paramsStr = ParamUtil.getSortQueryString(params);
        return HmacSHA1Encryption.hmacSHA1Encrypt(paramsStr, GameConfig.APP_SECRET);

    }

}
