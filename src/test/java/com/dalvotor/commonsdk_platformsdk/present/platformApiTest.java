/*
 * Drives the platformApi plug-in through the framework's interfaces under Robolectric. This class
 * stands in for both the game's callback and the framework's callback, and each test checks what
 * reaches the host list and what the Dorrevik SDK records in its received list. setUp takes the
 * plug-in from CommonSdkManger and builds a fresh Activity. Most tests call init before acting,
 * and calls made before init check that the plug-in copes without an SDK instance. getOrderId
 * answers like a server, echoing the order's transNo and money unless answer is set.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import com.dorrevik.Dorrevik;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class platformApiTest implements CommonSdkCallBack, ImplCallback {
    /** What reached the game and the framework (this test is both), a line a call. */
    private final List<String> host = new ArrayList<>();
    /**
     * loginData from the last onLoginSuccess, read by the login test.
     */
    private JSONObject login;
    /**
     * orderData that the plug-in built for the last getOderId call.
     */
    private JSONObject order;
    /**
     * When set, getOrderId returns this JSON instead of the built reply. The value "{}" carries no
     * ext and is used to make a charge fail.
     */
    private String answer;
    private platformApi api;
    private Activity activity;

    @Override
    public void initOnFinish(String msg, int code) {
        host.add("initOnFinish " + msg + " " + code);
    }

    @Override
    public void logoutOnFinish(String msg, int code) {
        host.add("logoutOnFinish " + msg + " " + code);
    }

    @Override
    public void chargeOnFinish(String msg, int code) {
        host.add("chargeOnFinish " + msg + " " + code);
    }

    @Override
    public void onLoginSuccess(String userId, String userName, JSONObject loginData, String extend1, String extend2) {
        // Only the user id goes into host; the login data is kept apart for field checks.
        host.add("onLoginSuccess " + userId);
        login = loginData;
        // Stored as the framework's login state, because userIdIsTheOneSetAfterLogin expects
        // getUserId to return this value.
        CommonBackLoginInfo.getInstance().userId = userId;
    }

    @Override
    public ResultInfo getOrderId(JSONObject orderData, CommonSdkChargeInfo chargeInfo) {
        order = orderData;
        ResultInfo result = new ResultInfo();
        // The default reply is built from the order itself: transNo o1 and money 6 give
        // {"ext":{"sign":"sign-o1","money":"6"}}, and the charge test then expects "sign-o1" to
        // reach openPaymentDialog.
        result.data = answer != null ? answer : "{\"ext\":{\"sign\":\"sign-" + orderData.optString("transNo") + "\",\"money\":\""
                + orderData.optString("money") + "\"}}";
        return result;
    }

    @Before
    public void setUp() {
        // The cast fails the test at once if the manager loaded some other plug-in class.
        api = (platformApi) CommonSdkManger.getInstance().getPlugin();
        // setup() takes the activity through create, start and resume, so it is live when handed
        // to the plug-in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dorrevik init() {
        // Dorrevik.getInstance is read only after init, because the SDK instance is created during
        // initialization; before that it can be null.
        api.init(activity, new CommonSdkInitInfo(), this, this);
        return Dorrevik.getInstance();
    }

    /**
     * Computes MD5 the same way as AppUtil.md5 (lowercase, 32 hex digits) without calling it, so
     * the expected values do not come from the code being checked.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void initPassesTheManifestIdsWithoutPrefix() {
        Dorrevik dorrevik = init();
        // Init must produce exactly one host call, initOnFinish with code 0, and nothing else.
        assertEquals("[initOnFinish 初始化成功! 0]", host.toString());
        assertEquals("1001", dorrevik.appId);
        assertEquals("2001", dorrevik.merchantId);
        assertEquals("appkey", dorrevik.appKey);
        assertEquals("1", dorrevik.serverSeqNum);
    }

    @Test
    public void initBuildsTheSignedPluginUpdateUrl() throws Exception {
        // The URL is only built and kept by the SDK, never requested, so the test reads its query
        // parameters directly.
        Uri url = Uri.parse(init().pluginUpdateUrl);
        assertEquals("https", url.getScheme());
        assertEquals("1001", url.getQueryParameter("appid"));
        assertEquals("1", url.getQueryParameter("server_id"));
        // sig is MD5 over appid and appkey joined by "|", that is md5("1001|appkey").
        assertEquals(md5("1001|appkey"), url.getQueryParameter("sig"));
        assertEquals("com.example.dalvotor_commonsdk_dangle", url.getQueryParameter("game_pkg_name"));
        assertEquals("1", url.getQueryParameter("game_vcode"));
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // ss is width x height in pixels, for example "1080x1920" on a 1080 by 1920 screen.
        assertEquals(screen.widthPixels + "x" + screen.heightPixels, url.getQueryParameter("ss"));
        StringBuilder signed = new StringBuilder();
        // par_sig must be MD5 over these twelve values joined in exactly this order. Reordering
        // them or adding a signed parameter changes the expected value, and an absent parameter
        // contributes the text "null".
        for (String name : new String[] {"version", "cid", "ss", "pf", "appid", "sov", "di", "sinfo",
                "game_pkg_name", "game_vcode", "framework_version", "plugin_vcode"}) {
            // The first value gets no separator, giving v1|v2|...|v12.
            signed.append(signed.length() == 0 ? "" : "|").append(url.getQueryParameter(name));
        }
        assertEquals(md5(signed.toString()), url.getQueryParameter("par_sig"));
    }

    @Test
    public void loginBeforeInitRetriesOnceInitIsDone() throws Exception {
        // A login before init must neither throw nor call back right away.
        api.login(activity, null);
        init();
        // Straight after init only initOnFinish is present, because the earlier login is expected
        // to be retried later on the main looper.
        assertEquals(1, host.size());
        // Runs the main-looper tasks due within one second; the retried login must complete within
        // that window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String umid = Dorrevik.getInstance().session.getUmid();
        assertEquals("onLoginSuccess " + umid, host.get(1));
        // loginData must carry the SDK session's umid and token and the app id.
        assertEquals(umid, login.getString("umid"));
        assertEquals(Dorrevik.getInstance().session.getToken(), login.getString("token"));
        assertEquals("1001", login.getString("appid"));
    }

    @Test
    public void orderThenChargePaysOnlyWhenBillingPays() throws Exception {
        Dorrevik dorrevik = init();
        CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
        charge.orderId = "o1";
        charge.amount = 6;
        charge.serverId = "s1";
        charge.roleId = "r1";
        charge.productId = "p1";
        // getOderId builds orderData from the charge info. The framework's reply, getOrderId here,
        // supplies the sign and money that the following charge uses.
        api.getOderId(charge, activity);
        assertEquals("6", order.getString("money"));
        assertEquals("o1", order.getString("transNo"));
        // ext joins three fields with "|": "3001", an empty field, and the orderId.
        assertEquals("3001||o1", order.getString("ext"));
        assertEquals("s1", order.getString("zoneId"));
        assertEquals("r1", order.getString("roleId"));
        assertEquals("p1", order.getString("productId"));

        // pays starts false on a fresh SDK instance, so this first charge is answered unpaid and
        // the game gets code 1.
        api.charge(activity, charge);
        assertEquals("chargeOnFinish 支付失败 1", host.get(1));
        dorrevik.pays = true;
        api.charge(activity, charge);
        // The paid charge must pass money as the float 6.0, the sign from the order reply, and the
        // same ext.
        assertEquals("openPaymentDialog 6.0 sign-o1 3001||o1", dorrevik.received.get(dorrevik.received.size() - 1));
        assertEquals("chargeOnFinish 支付成功 0", host.get(2));
        // With the reply "{}" there is no ext, and the next charge must report failure even though
        // pays is now true.
        answer = "{}";
        api.getOderId(charge, activity);
        api.charge(activity, charge);
        assertEquals("chargeOnFinish 支付失败 1", host.get(3));
    }

    @Test
    public void roleReportsCarryTheirTypes() {
        CommonSdkExtendData role = new CommonSdkExtendData();
        // A role report before init must not throw; only the three reports sent after init are
        // checked.
        api.submitExtendData(activity, role);
        init();
        role.servceId = "s1";
        role.servceName = "Server 1";
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = "7";
        api.submitExtendData(activity, role);
        api.roleCreate(activity, role);
        api.roleLevelUpdate(activity, role);
        List<String> logged = new ArrayList<>();
        // The reports are read from the framework logger's "CommonSdk" tag, so the plug-in must
        // log each one with exactly this text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonSdk")) {
            logged.add(item.msg);
        }
        // Types 1 to 3 must all appear across the submitExtendData, roleCreate and roleLevelUpdate
        // calls; the test does not tie each type to a particular call.
        for (int type = 1; type <= 3; type++) {
            assertTrue(logged.contains("角色上报type=" + type + " server=s1 Server 1 role=r1 Hero level=7"));
        }
    }

    @Test
    public void logoutEndsTheSessionAndSwitchingAccountTellsTheGame() {
        // A logout before init must not throw.
        api.loginOut(activity);
        Dorrevik dorrevik = init();
        api.login(activity, null);
        api.loginOut(activity);
        // loginOut must reach the SDK's logout, which clears session.
        assertNull(dorrevik.session);
        // Calls the listener the plug-in registered during init, the way the SDK does when the
        // player switches account. The game must then get logoutOnFinish with code 0.
        dorrevik.logoutListener.onLogoutSuccess();
        assertEquals("logoutOnFinish 切换账号 0", host.get(host.size() - 1));
    }

    @Test
    @SuppressWarnings("removal")
    public void confirmedExitFinishesTheActivityAndExits() {
        // Showing the exit view before init must neither throw nor exit.
        api.showExitView(activity);
        init();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, which turns System.exit into a catchable exception carrying the exit
        // status. checkPermission is left empty, so every other operation stays allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            api.showExitView(activity);
            // Reaching this line means confirming the exit dialog did not call System.exit.
            fail("no System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager so later tests run with the same checks as before.
            System.setSecurityManager(previous);
        }
        // Besides exiting, the plug-in must have finished the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkOnlyAfterInit() {
        // Lifecycle calls before init must not throw. The assertFalse below also shows that the
        // early onResume was not queued and replayed later.
        api.onResume(activity);
        api.onPause(activity);
        Dorrevik dorrevik = init();
        assertFalse(dorrevik.received.contains("resume"));
        api.onStart(activity);
        api.onRestart(activity);
        api.onResume(activity);
        api.onPause(activity);
        api.onStop(activity);
        api.onActivityResult(activity, 5, Activity.RESULT_OK, null);
        api.onNewIntent(activity, new Intent("pay"));
        // The first three entries are the calls made during init, so the lifecycle calls are
        // expected from index 3. onResume must show the float icon before resuming, and RESULT_OK
        // is -1, hence "5 -1".
        assertEquals("[onStart, onRestart, showDorrevikIconAfterLogined true, resume, pause, onStop, "
                + "onActivityResult 5 -1, onNewIntent pay]", dorrevik.received.subList(3, 11).toString());
    }

    @Test
    public void releaseDestroysTheSdk() {
        Dorrevik dorrevik = init();
        // DoRelease must destroy the SDK, which clears the static instance, and a later onResume
        // must then not throw.
        api.DoRelease(activity);
        api.onResume(activity);
        assertTrue(dorrevik.received.contains("destroy"));
        assertNull(Dorrevik.getInstance());
    }

    @Test
    public void userIdIsTheOneSetAfterLogin() {
        init();
        api.login(activity, null);
        // The plug-in's user id must be the umid of the session created by the login.
        assertEquals(Dorrevik.getInstance().session.getUmid(), api.getUserId());
    }
}
