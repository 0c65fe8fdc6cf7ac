/*
 * Runs one whole session as the game and the framework would and prints each step: the plug-in's
 * channel and version, login before init, init, two charges, three role reports, pause and resume,
 * an account switch, logout, and the exit dialog. It is a Robolectric JUnit test with no
 * assertions, so it fails only on an exception. ShadowLog output goes to stdout, so the plug-in's
 * and SDK's log lines interleave with the game's. The framework side answers each order with a
 * sign and money, which the following charge uses.
 */
package example;

import android.app.Activity;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import com.dorrevik.Dorrevik;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The game and the framework's side of one session with the plug-in: run by the README's start command, no test. */
@RunWith(RobolectricTestRunner.class)
public class GameSession implements CommonSdkCallBack, ImplCallback {

    @Override
    public void initOnFinish(String msg, int code) {
        System.out.println("game: initOnFinish " + msg + " " + code);
    }

    @Override
    public void logoutOnFinish(String msg, int code) {
        System.out.println("game: logoutOnFinish " + msg + " " + code);
    }

    @Override
    public void chargeOnFinish(String msg, int code) {
        System.out.println("game: chargeOnFinish " + msg + " " + code);
    }

    @Override
    public void onLoginSuccess(String userId, String userName, JSONObject loginData, String extend1, String extend2) {
        // The user id is stored as the framework's login state; platformApiTest expects the later
        // getUserId to return it.
        CommonBackLoginInfo.getInstance().userId = userId;
        System.out.println("framework: onLoginSuccess " + loginData);
    }

    /** Answers as the framework's server would: the order's sign and money. */
    @Override
    public ResultInfo getOrderId(JSONObject orderData, CommonSdkChargeInfo chargeInfo) {
        System.out.println("framework: order " + orderData);
        ResultInfo result = new ResultInfo();
        // For order1 with money 6 this answers sign "sign-order1" and money "6".
        result.data = "{\"ext\":{\"sign\":\"sign-" + orderData.optString("transNo") + "\",\"money\":\""
                + orderData.optString("money") + "\"}}";
        return result;
    }

    @Test
    public void play() {
        // Sends Robolectric's android.util.Log output to the console next to the println lines.
        ShadowLog.stream = System.out;
        CommonInterface plugin = CommonSdkManger.getInstance().getPlugin();
        System.out.println("plug-in: " + plugin.getChannelID() + " " + plugin.getVersionName());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // A login before init is expected to wait and be retried once init is done. Idling the
        // main looper for one second lets that retry run before the user id is printed.
        plugin.login(game, null);
        plugin.init(game, new CommonSdkInitInfo(), this, this);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("game: user id " + plugin.getUserId());

        // Two orders follow: amounts 6 and 12, products "Gems x60" and "Gems x120". Nothing sets
        // Dorrevik.pays here, so both charges are expected to report failure.
        for (int i = 1; i <= 2; i++) {
            CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
            charge.productName = "Gems x" + (i * 60);
            charge.orderId = "order" + i;
            charge.serverId = "s1";
            charge.roleId = "r1";
            charge.productId = "gems" + i;
            charge.amount = i * 6;
            // getOderId must come before charge, because the order reply supplies the sign that
            // the charge sends.
            plugin.getOderId(charge, game);
            plugin.charge(game, charge);
        }

        CommonSdkExtendData role = new CommonSdkExtendData();
        role.servceId = "s1";
        role.servceName = "Server 1";
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = "1";
        plugin.submitExtendData(game, role);
        ((IRoleDataAnaly) plugin).roleCreate(game, role);
        // The level changes before roleLevelUpdate, so that report shows level 2 while the first
        // two show level 1.
        role.roleLevel = "2";
        ((IRoleDataAnaly) plugin).roleLevelUpdate(game, role);

        ((ActivityCycle) plugin).onPause(game);
        ((ActivityCycle) plugin).onResume(game);
        // Plays the SDK's account-switch callback, then logs in again and logs out.
        Dorrevik.getInstance().logoutListener.onLogoutSuccess();
        plugin.login(game, null);
        plugin.loginOut(game);
        System.out.println("game: exit dialog");
        // The SDK's exit dialog confirms at once, so this is expected to finish the activity and
        // call System.exit(0), as confirmedExitFinishesTheActivityAndExits checks. That makes it
        // the last step of the run.
        plugin.showExitView(game);
    }
}
