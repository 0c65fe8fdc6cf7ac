/* Stand-in for the channel SDK (sign-in, billing, float icon, exit dialog, role reports): not the real SDK.
 * There is no server and no dialog: it answers at once, and keeps and logs what reaches it. */
package com.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorrevik.f.PluginUpdateUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Dorrevik {
    private static final String TAG = "Dorrevik";
    private static Dorrevik instance;
    public final String merchantId, appId, serverSeqNum, appKey, pluginUpdateUrl;
    /** What reached the SDK, a line a call. */
    public final List<String> received = new ArrayList<>();
    /** Called by the float window when the player switches account. */
    public LogoutListener logoutListener;
    /** The signed-in account; null when logged out. */
    public LoginInfo session;
    /** Billing answers unpaid unless a test's own call sets this. */
    public boolean pays;

    private Dorrevik(String merchantId, String appId, String serverSeqNum, String appKey, String pluginUpdateUrl) {
        this.merchantId = merchantId;
        this.appId = appId;
        this.serverSeqNum = serverSeqNum;
        this.appKey = appKey;
        this.pluginUpdateUrl = pluginUpdateUrl;
    }

    public static void initDorrevik(Context context, String merchantId, String appId, String serverSeqNum,
                                    String appKey, InitListener listener) {
        PluginUpdateUrl.init(context);
        String url = PluginUpdateUrl.getPluginUpdateUrl(context, appId, appKey, serverSeqNum);
        Log.d(TAG, "plug-in update URL (not requested, there is no server): " + url);
        instance = new Dorrevik(merchantId, appId, serverSeqNum, appKey, url);
        listener.onInitComplete();
    }

    public static Dorrevik getInstance() {
        return instance;
    }

    private void keep(String call) {
        received.add(call);
        Log.d(TAG, call);
    }

    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        session = new LoginInfo("guest" + appId, UUID.randomUUID().toString());
        keep("openLoginDialog " + session.getUmid());
        listener.callback(2000, session);
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName, String des,
                                  String orderId, String ext, String serverId, String serverName, String roleId,
                                  String roleName, String sign, CallbackListener<String> listener) {
        keep("openPaymentDialog " + money + " " + sign + " " + ext);
        if (pays) {
            listener.callback(2000, orderId);
        } else {
            listener.callback(2001, "unpaid " + orderId);
        }
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        keep("openExitDialog");
        listener.callback(2000, "exit");
    }

    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
                                   long createTime, long levelTime, String roleLevel, int type,
                                   ResultListener listener) {
        String report = "type=" + type + " server=" + serverId + " " + serverName
                + " role=" + roleId + " " + roleName + " level=" + roleLevel;
        keep("submitGameRoleData " + report);
        listener.onResult(report);
    }

    public void logout(Activity activity) {
        session = null;
        keep("logout");
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
        keep("setLogoutListener");
    }

    public void setInitLocation(int location) {
        keep("setInitLocation " + location);
    }

    public void showDorrevikIconAfterLogined(boolean show) {
        keep("showDorrevikIconAfterLogined " + show);
    }

    public void onStart(Activity activity) {
        keep("onStart");
    }

    public void onRestart(Activity activity) {
        keep("onRestart");
    }

    public void resume(Activity activity) {
        keep("resume");
    }

    public void pause() {
        keep("pause");
    }

    public void onStop(Activity activity) {
        keep("onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        keep("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        keep("onNewIntent " + intent.getAction());
    }

    public void destroy() {
        keep("destroy");
        instance = null;
    }
}
