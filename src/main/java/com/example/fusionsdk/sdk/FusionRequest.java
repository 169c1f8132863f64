/*
 * Bridges the game's init, update, login and pay calls to the WZSDK network layer, and routes
 * every result back through one static Handler. Network callbacks never touch the UI directly;
 * they post a Message whose what selects the action: 7 and 20 show the text as a toast, 21 and 22
 * go to handleControl, UPDATE starts the version check and UPDATE_SUCCESS shows an update dialog.
 * All state is static and shared, and the constructor sets the context, handler and agent.
 * fusionInit must succeed before login, since login reads AppConfig.Sessid, and fusionPay stores
 * orderid for the later call to FusionSdk.payV2.
 */
package com.example.fusionsdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.common.InitListener;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.InitMsg;
import com.example.cxwrysdk.model.LoginMessage;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.model.UpdateApp;
import com.example.cxwrysdk.sdk.WZSDK;
import com.example.cxwrysdk.utils.Utils;
import com.example.cxwrysdk.view.UpdataDialog;
import com.example.fusionsdk.model.PayMessage;
import com.example.fusionsdk.model.RhPymentInfo;

import java.lang.ref.WeakReference;

public class FusionRequest {

    /**
     * Message codes for the update steps; they share one what space with 7, 20, 21 and 22 below,
     * so any new code must avoid all six.
     */
    private static final int UPDATE = 32;
    private static final int UPDATE_SUCCESS = 33;

    private static MyHandler mHandler;

    private static Context mContext;

    /**
     * Written in fusionPay's callback and read in handleControl when message 22 arrives; one value
     * is shared by all payments.
     */
    private static String orderid; //支付下单返回的订单号

    private static InitListener mInitlistener; //初始化监听

    private static String ver_id; //包代理

    /**
     * Update dialogs: data is built once and reused, while coerce is rebuilt on each forced
     * update.
     */
    public static UpdataDialog data, coerce;

    private static final String TAG = "FusionRequest";

    /**
     * Must receive an Activity, or the handler cast throws; the no-argument Handler constructor
     * binds mHandler to the calling thread's Looper, so messages posted from network callbacks are
     * handled on that thread.
     */
    public FusionRequest(Context context) {
        this.mContext = context;
        mHandler = new MyHandler((Activity) mContext);
        // Read once here; updateVersion reads the agent again only when this value is empty.
        ver_id = Utils.getAgent(context);
    }

    /**
     * Holds the Activity only weakly, so messages that arrive after it is collected are dropped
     * and show no UI.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            Activity atv = mActivity.get();

            super.handleMessage(msg);

            // atv only decides whether anything runs; the toasts themselves use the static
            // mContext.
            if (atv != null) {
                switch (msg.what) {
                    case 7:
                        String string = (String) msg.obj;

                        Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();

                        break;

                    case 20:
                        string = (String) msg.obj;

                        Toast.makeText(mContext, string, Toast.LENGTH_LONG).show();

                        break;

                    case 21:
                    case 22:
                        handleControl(msg.obj);

                        break;
                    case UPDATE:
                        updateVersion();

                        break;

                    case UPDATE_SUCCESS:
                        UpdateApp update = (UpdateApp) msg.obj;

                        // Unpacks UpdateApp in the order contrastUpdate expects: new-version flag,
                        // update type, URL, then content.
                        contrastUpdate(update.getNewversion(), update.getUpdatetype(),update.getVersionurl(),  update.getUpdatecontent());

                        break;
                }

            }

        }
    }

    /**
     * Runs on the handler thread for messages 21 and 22, and tells init results from payment
     * orders by the object's type, not by the message code.
     */
    private static void handleControl(Object object) {

        if (object == null) {
            return;
        }

        try {
            if (object instanceof InitMsg) {
                InitMsg initMsg = (InitMsg) object;

                // On success it stores the session, the token, and qq and phone as strings into
                // AppConfig, then tells the listener "success".
                if (initMsg.isResult()) {
                    AppConfig.Sessid = initMsg.getSessid();

                    AppConfig.Token = initMsg.getToken();

                    AppConfig.initMap.put("qq", String.valueOf(initMsg.getQq()));

                    AppConfig.initMap.put("phone", String.valueOf(initMsg.getPhone()));

                    mInitlistener.Success("success");

                    // Posting UPDATE makes the version check follow every successful init; its
                    // result can call the listener a second time with "update".
                    mHandler.sendEmptyMessage(UPDATE);
                } else {
                    sendData(7, "初始化失败", mHandler);
                }

            } else if (object instanceof RhPymentInfo) {

                RhPymentInfo vo = (RhPymentInfo) object;

                // Only payself "0" hands off to the platform payment with the stored orderid; any
                // other value ends here with no feedback, and a null payself throws into the catch
                // below.
                if (vo.getPayself().equals("0")) {

                    FusionSdk.getInstance().payV2((Activity) mContext, vo, orderid);

                }
            }

        } catch (Exception e) {
            // Any failure here, including a non-numeric amount thrown from payV2, ends as a
            // "request error" toast through message 7.
            e.printStackTrace();
            sendData(7, "请求错误!", mHandler);
        }

    }

    //初始化
    public void fusionInit(InitListener initlistener) {

        // Stored statically because handleControl and contrastUpdate report to it later from the
        // handler.
        mInitlistener = initlistener;

        // Both callback paths only post messages, which leaves all UI work to mHandler.
        WZSDK.get().startFusionInit(mContext, AppConfig.appId, AppConfig.appKey, ver_id, new ApiRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                // A null payload is treated the same as a network error.
                if (obj != null) {

                    sendData(21, obj, mHandler);

                } else {

                    sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);

                }
            }

            @Override
            public void onError(int code) {

                sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);
            }
        });

    }

    /**
     * obtainMessage takes a pooled Message already aimed at handler, and sendToTarget queues it
     * there, so callbacks on other threads can reach the handler's thread.
     */
    private static void sendData(int what, Object obj, Handler handler) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;

        message.sendToTarget();
    }


    //基础更新
    private static void updateVersion() {

        try {

            String agent = Utils.getAgent(mContext);

            // Sends the agent captured at construction unless it was empty; in that case the value
            // read just above is sent instead.
            if ("".equals(ver_id)) {

                updateHttp(agent);

            } else {

                updateHttp(ver_id);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    private static void updateHttp(String agent) {

        WZSDK.get().startUpdateApp(mContext, AppConfig.appId, AppConfig.appKey, agent, new ApiRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {

                    UpdateApp update_info = (UpdateApp) obj;

                    // Only a true result leads to a dialog; a false result shows the server's
                    // message as a toast through message 20.
                    if (update_info.getResult()) {//返回成功提示

                        sendData(UPDATE_SUCCESS, obj, mHandler);

                    } else {

                        sendData(20, update_info.getMsg(), mHandler);

                    }

                } else {

                    sendData(20, "请求错误!", mHandler);

                }

            }

            @Override
            public void onError(int code) {

                sendData(20, "网络连接失败，请检查您的网络连接!", mHandler);

            }
        });

    }


    //基础版本更新
    private static void contrastUpdate(Boolean success, String updatetype, String versionurl, String updatecontent) {

        // success is the new-version flag; when it is false nothing is shown and the listener is
        // not called again.
        if (success) {

            // Only type "2" is optional; every other value, for example "1", gets the forced
            // dialog.
            if (updatetype.equals("2")) {    //可选更新

                SelectUpdata(updatecontent,versionurl);

                mInitlistener.Success("update");

            } else {    //强制更新

                CoerceUpdata(updatecontent, versionurl);

                mInitlistener.Success("update");

            }
        }

    }

    private static void SelectUpdata(String updatecontent,final String versionurl) {

        // Built only on the first call; later calls reshow that same dialog with the content and
        // versionurl captured at that time.
        if (data == null) {
            data = new UpdataDialog(mContext, AppConfig.resourceId(mContext, "cxw_MyDialog", "style"), updatecontent, false, new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {

                    // Buttons are matched by resource ids looked up by name at click time: the
                    // update button opens the URL and dismisses, and the next button only
                    // dismisses.
                    if (v.getId() == AppConfig.resourceId(mContext, "button_updata", "id")) {

                        Downloadwebview(versionurl);

                        data.dismiss();

                    } else if (v.getId() == AppConfig.resourceId(mContext, "next_button_updata", "id")) {

                        data.dismiss();

                    }
                }
            });

        }

        data.show();

    }

    private static void Downloadwebview(String versionurl) {

        // ACTION_VIEW with the parsed URL lets the system choose the app that opens the download
        // page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionurl));

        mContext.startActivity(intent);

    }

    private static void CoerceUpdata(String updatecontent, final String versionurl) {

        // Rebuilt on every forced update, so it always carries the current content and URL.
        coerce = new UpdataDialog(mContext, AppConfig.resourceId(mContext, "cxw_MyDialog", "style"), updatecontent, true, new UpdataDialog.UpdataListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == AppConfig.resourceId(mContext, "button_updata", "id")) {

                    Downloadwebview(versionurl);

                    coerce.dismiss();

                } else if (v.getId() == AppConfig.resourceId(mContext, "next_button_updata", "id")) {

                    coerce.dismiss();

                }
            }


        });

        // Marked non-cancelable, unlike the optional dialog.
        coerce.setCancelable(false);

        coerce.show();

    }

    //登陆
    public void fusionLogin(String data) {

        // data is the JSON that FusionSdk.login builds from the platform account; ver_id and the
        // AppConfig credentials go with it.
        WZSDK.get().startFusionLogin(mContext, AppConfig.appId, AppConfig.appKey, ver_id, data, new ApiRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {

                    LoginMessage login_info = (LoginMessage) obj;

                    Log.d(TAG, login_info.getMsg());

                    if (login_info.getResult()) {//返回成功提示

                        // Saves the session fields into AppConfig before posting the login
                        // message, so whoever handles that message can read them.
                        AppConfig.gametoken = login_info.getGametoken();

                        AppConfig.time = login_info.getTime();

                        AppConfig.uid = login_info.getUid();

                        AppConfig.USERURL = login_info.getUserurl();

                        AppConfig.ORDERURL = login_info.getOrderurl();

                        AppConfig.userName = login_info.getUname();

                        // Sessid comes from the earlier init, so login must follow a successful
                        // fusionInit or it carries whatever AppConfig.Sessid held.
                        wrapaLoginInfo("success", login_info.getMsg(), login_info.getUid(), login_info.getTime(), login_info.getGametoken(), AppConfig.Sessid);

                    } else {

                        sendData(20, login_info.getMsg(), mHandler);

                    }

                } else {

                    sendData(20, "网络连接失败，请检查您的网络连接!", mHandler);

                }

            }

            @Override
            public void onError(int code) {

                sendData(20, "网络连接失败，请检查您的网络连接!", mHandler);

            }
        });


    }

    /**
     * Wraps the login result in a LoginMessageinfo and posts it with what 1 to CXWSDK.handler
     * rather than mHandler; s becomes the result field.
     */
    public void wrapaLoginInfo(String s, String msg, String uid, String time, String gametoken, String sessid) {

        LoginMessageinfo info = new LoginMessageinfo();

        info.setMsg(msg);

        info.setResult(s);

        info.setTime(time);

        info.setGametoken(gametoken);

        info.setUid(uid);

        info.setSessid(sessid);

        Message message = new Message();
        message.obj = info;
        message.what = 1;
        CXWSDK.handler.sendMessage(message);

    }

    //支付
    public void fusionPay(final PaymentInfo payInfo) {

        // Sends the game's order details; the callback merges the server's payself, uid, purl and
        // orderid with the caller's fields and posts the result as message 22.
        WZSDK.get().startFusionPay(mContext, AppConfig.appId, AppConfig.appKey, ver_id,
                "", payInfo.getBillno(), payInfo.getAmount(), payInfo.getExtrainfo(),
                payInfo.getServerid(), payInfo.getIstest(), payInfo.getRolename(),
                payInfo.getRolelevel(), payInfo.getRoleid(), new ApiRequestListener() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {

                    PayMessage pay_info = (PayMessage) obj;

                    if (pay_info.isResult()) {//返回成功提示

                        RhPymentInfo vo = new RhPymentInfo();

                        vo.setPayself(pay_info.getPayself());
                        vo.setUid(pay_info.getUid());
                        // orderid goes into the static field, not into vo, and is read back when
                        // handleControl calls payV2.
                        orderid = pay_info.getOrderid();

                        vo.setBillno(payInfo.getBillno());
                        vo.setAgent(payInfo.getAgent());
                        vo.setAmount(payInfo.getAmount());
                        vo.setExtrainfo(payInfo.getExtrainfo());
                        vo.setIstest(payInfo.getIstest());
                        vo.setRoleid(payInfo.getRoleid());
                        vo.setRolelevel(payInfo.getRolelevel());
                        vo.setRolename(payInfo.getRolename());
                        vo.setServerid(payInfo.getServerid());
                        vo.setSubject(payInfo.getSubject());
                        vo.setPurl(pay_info.getPurl());

                        sendData(22, vo, mHandler);

                    } else {

                        // A refused order shows the server's message, and both failure paths below
                        // use message 7 to show a toast.
                        sendData(7, pay_info.getMsg(), mHandler);

                    }

                } else {

                    sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);

                }

            }

            @Override
            public void onError(int code) {

                sendData(7, "网络连接失败，请检查您的网络连接!", mHandler);

            }


        });

    }

}
