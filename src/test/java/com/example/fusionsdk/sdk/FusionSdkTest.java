/*
 * Drives FusionSdk under Robolectric against the stubbed platform, MiCommplatform and a local
 * LoginValidateServer. Every game-facing callback is recorded as text in heard, so each test can
 * compare the exact order of events. setUp resets the shared static state, namely the SDK account,
 * MiCommplatform outcomes, the published version, AppConfig and the CXWSDK listeners. It then runs
 * init and drains the main looper, so every test starts with "init success" already heard. Login,
 * role report, pay and exit are each checked on the success path and for what the player sees on
 * failure, mostly toasts or dialogs.
 */
package com.example.fusionsdk.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.sdk.WZSDK;
import com.example.cxwrysdk.view.UpdataDialog;
import com.example.fusionsdk.constants.Constant;
import com.example.fusionsdk.constants.GameConfig;
import com.example.fusionsdk.utils.HmacSHA1Encryption;
import com.example.fusionsdk.utils.ParamUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.server.LoginValidateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FusionSdkTest {
    /**
     * Set only by serve, and stopped after each test. A test that starts a second server must stop
     * the first itself, as verifySignsSortedQuery does.
     */
    private LoginValidateServer server;
    /**
     * Events in arrival order, written as "handler N", "pay X", "exit X" or "init X" by the
     * listeners set in setUp.
     */
    private final List<String> heard = new ArrayList<>();
    private final FusionSdk sdk = FusionSdk.getInstance();
    private Activity activity;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts a server at Constant.LOGIN_VALIDATE with the given secret and adult value. Tests pass
     * the app secret when verify should accept it and another string when it should not.
     */
    private void serve(String secret, int adult) throws Exception {
        server = new LoginValidateServer(Constant.LOGIN_VALIDATE, secret, adult);
    }

    @Before
    public void setUp() throws Exception {
        // FusionSdk keeps the Xiaomi account in a static: each test starts logged out
        Field account = FusionSdk.class.getDeclaredField("accountInfo");
        account.setAccessible(true);
        account.set(null, null);
        // Default outcomes: login succeeds and the real-name check passes. Pay answers -18003,
        // which unpaidRefusedOrNotLoggedInOrderShowsToast expects to show as 支付失败.
        MiCommplatform.loginCode = 0;
        MiCommplatform.payCode = -18003;
        MiCommplatform.realNameVerified = true;
        // Unpublishes any version a previous test set. Version 0 is not above the running
        // versionCode, so init reports success with no update dialog.
        WZSDK.publish(0, null, null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The platform stub only checks that id and key are non-empty;
        // failedUpdateCheckShowsItsMessage blanks the key to reach the failure branch.
        AppConfig.appId = "2882303761517";
        AppConfig.appKey = "5671751";
        CXWSDK.handler = new Handler(Looper.getMainLooper(), msg -> heard.add("handler " + msg.what));
        CXWSDK.apiListenerInfo = obj -> heard.add("pay " + obj);
        CXWSDK.mExitListener = msg -> heard.add("exit " + msg);
        sdk.initSdk(activity);
        sdk.initFusionRequest(activity, msg -> heard.add("init " + msg));
        // Init answers through the main looper, so "init success" is heard only once this drains
        // it.
        idle();
    }

    /**
     * Runs every task already due on the paused main looper; delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login() {
        sdk.login(activity);
        idle();
    }

    @Test
    public void initSdkHandsXiaomiTheAppIdAndKey() {
        assertEquals(GameConfig.APP_ID, MiCommplatform.appInfo.appId);
        assertEquals(GameConfig.APP_KEY, MiCommplatform.appInfo.appKey);
    }

    @Test
    public void platformInitKeepsSessionAndTellsTheGame() {
        // Exactly one init callback and no dialog, because setUp published nothing.
        assertEquals("[init success]", heard.toString());
        assertNotNull(AppConfig.Sessid);
        assertNotNull(AppConfig.Token);
        // The contact details returned by init land in initMap under qq and phone.
        assertNotNull(AppConfig.initMap.get("qq"));
        assertNotNull(AppConfig.initMap.get("phone"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionShowsOptionalOrForcedUpdate() {
        // Version 2 is above the running app's versionCode here, and update type "2" gives the
        // optional dialog.
        WZSDK.publish(2, "2", "https://example.com/game.apk", "新版本");
        sdk.initFusionRequest(activity, msg -> heard.add("init " + msg));
        idle();
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional instanceof UpdataDialog && optional.isShowing());
        // Pressing update opens the download URL with ACTION_VIEW and closes the dialog.
        optional.findViewById(AppConfig.resourceId(activity, "button_updata", "id")).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/game.apk", download.getDataString());
        assertFalse(optional.isShowing());

        WZSDK.publish(2, "1", "https://example.com/game.apk", "必须更新");
        sdk.initFusionRequest(activity, msg -> heard.add("init " + msg));
        idle();
        Dialog forced = ShadowDialog.getLatestDialog();
        // Update type "1" gives a new dialog that cannot be cancelled and hides the later button.
        assertTrue(forced != optional && forced.isShowing() && !shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(AppConfig.resourceId(activity, "next_button_updata", "id")).getVisibility());
        // setUp gives the first entry; each update case then adds "init success" followed by "init
        // update".
        assertEquals("[init success, init success, init update, init success, init update]", heard.toString());
    }

    @Test
    public void failedUpdateCheckShowsItsMessage() {
        sdk.initFusionRequest(activity, msg -> heard.add("init " + msg));
        // The key is blanked after the request but before idle, yet the check still fails. The
        // update check therefore reads AppConfig when the looper runs it, not when
        // initFusionRequest is called.
        AppConfig.appKey = "";
        idle();
        assertEquals("应用未配置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesXiaomi() {
        // These hooks pass straight through to MiCommplatform and need no looper run.
        sdk.onCreate(activity);
        assertEquals(activity, MiCommplatform.mainActivity);
        sdk.onDestroy();
        assertNull(MiCommplatform.mainActivity);
    }

    @Test
    public void loginKeepsPlatformAccountAndTellsTheGame() {
        login();
        assertEquals("[init success, handler 1]", heard.toString());
        // The stubs build this uid as "mi" plus the MiCommplatform account number.
        assertTrue(AppConfig.uid.startsWith("mi"));
        assertNotNull(AppConfig.gametoken);
        assertTrue(AppConfig.userName.startsWith("mi_"));
    }

    @Test
    public void failedXiaomiLoginShowsItsToast() {
        // Each login failure code gets its own toast, and the game handler never hears of either.
        MiCommplatform.loginCode = -18006;
        login();
        assertEquals("正在执行，不要重复操作", ShadowToast.getTextOfLatestToast());
        MiCommplatform.loginCode = -102;
        login();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[init success]", heard.toString());
    }

    @Test
    public void minorWhoFailsRealNameCheckIsForcedOut() throws Exception {
        // A server answering 406 plus a failed real-name check lead to the forced-exit alert.
        serve(GameConfig.APP_SECRET, 406);
        MiCommplatform.realNameVerified = false;
        login();
        // Polls up to 100 times, 50 ms apart (about 5 s), idling between tries. The alert waits on
        // the validation server, and one idle does not bring it.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实名认证失败，已被强制退出！", shadowOf(dialog).getMessage().toString());
        // Confirming this alert finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifySignsSortedQuery() throws Exception {
        // Keys come out sorted whatever order Map.of iterates in.
        assertEquals("appId=1&session=s&uid=2", ParamUtil.getSortQueryString(Map.of("uid", "2", "appId", "1", "session", "s")));
        // Pins the lowercase hex signature for a fixed text and key.
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                HmacSHA1Encryption.hmacSHA1Encrypt("The quick brown fox jumps over the lazy dog", "key"));
        serve(GameConfig.APP_SECRET, 409);
        // With the shared app secret, verify returns the server's value, 409; a server keyed with
        // another secret makes it return 0.
        assertEquals(409, sdk.verify(GameConfig.APP_ID, "s", "2"));
        server.stop();
        // The first server was stopped just above, because the field keeps only one server for
        // stopServer.
        serve("another secret", 409);
        assertEquals(0, sdk.verify(GameConfig.APP_ID, "s", "2"));
    }

    @Test
    public void roleReachesXiaomiOnlyAfterLogin() {
        Bundle role = new Bundle();
        role.putString("lv", "12");
        role.putString("roleId", "r1");
        // roleData is static and may still hold a role from an earlier test.
        MiCommplatform.roleData = null;
        sdk.reportRoleInfo(activity, role);
        // Before login the role is refused with a toast and never reaches MiCommplatform.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(MiCommplatform.roleData);
        login();
        sdk.reportRoleInfo(activity, role);
        assertEquals("12", MiCommplatform.roleData.level);
        assertEquals("r1", MiCommplatform.roleData.roleId);
    }

    /**
     * Only bill number and amount are set. The platform stub accepts an amount only as a positive
     * whole number with no leading zero, so "0" is refused.
     */
    private void pay(String amount) {
        PaymentInfo order = new PaymentInfo();
        order.setBillno("B100");
        order.setAmount(amount);
        sdk.fusionCommitOrderRequest(order);
        idle();
    }

    @Test
    public void paidOrderGoesThroughXiaomiPay() {
        login();
        // Pay code 0 makes MiCommplatform report success, which the game hears as 支付成功 through
        // apiListenerInfo.
        MiCommplatform.payCode = 0;
        pay("600");
        assertEquals("[init success, handler 1, pay 支付成功]", heard.toString());
        assertEquals("B100", MiCommplatform.buyInfo.cpOrderId);
        // The string amount "600" reaches MiBuyInfo as the number 600.
        assertEquals(600, MiCommplatform.buyInfo.amount);
    }

    @Test
    public void unpaidRefusedOrNotLoggedInOrderShowsToast() {
        // Three failures in turn: not logged in, bad amount, and the default -18003 refusal. None
        // reaches the game.
        pay("600");
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
        login();
        pay("0");
        assertEquals("订单信息有误", ShadowToast.getTextOfLatestToast());
        pay("600");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[init success, handler 1]", heard.toString());
    }

    @Test
    public void exitTellsTheGame() {
        // The exit is answered at once, and the game's exit listener gets the text "exit".
        sdk.exit(activity);
        assertEquals("[init success, exit exit]", heard.toString());
    }
}
