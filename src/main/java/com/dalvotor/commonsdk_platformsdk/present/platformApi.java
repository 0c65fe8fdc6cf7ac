/*
 * Adapts the Dorrevik SDK to the CommonSdk interfaces. It turns the game's init, login, payment,
 * role-report, exit and lifecycle calls into Dorrevik calls and reports the results through the
 * stored CommonSdkCallBack and ImplCallback. init must run first: it reads the app credentials
 * from manifest meta-data and, once Dorrevik signals completion, stores the singleton and sets the
 * inited flag that the other methods check. Payment takes two steps: getOderId asks ImplCallback
 * for an order and keeps the returned sign and money, then charge opens the payment dialog with
 * them. Most entry points overwrite mActivity, so deferred callbacks act on the most recent
 * Activity.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;

import org.json.JSONObject;

public class platformApi implements CommonInterface, IRoleDataAnaly,
        ActivityCycle, IApplication {
    private static String TAG = "dalvotor";
    private CommonSdkExtendData mCommonSdkExtendData;
    /**
     * Set only by getOderId, from the ext object of the order response; charge refuses to pay
     * while it is null.
     */
    private String money;
    /**
     * Order signature from the same ext object, passed unchanged to the payment dialog.
     */
    private String sign;
    /**
     * Credentials read from manifest meta-data in init; appId is also copied into the login JSON.
     */
    private String appId;
    private String merchant_id;
    private String appKey;
    private String server_seq_num;
    protected ImplCallback implCallback;
    /**
     * Dorrevik singleton, assigned only once init completes and cleared by DoRelease; every use is
     * guarded by inited.
     */
    Dorrevik dorrevik;
    private Activity mActivity;
    private CommonSdkCallBack mBack;
    /**
     * True from a completed init until DoRelease. Methods check it because dorrevik is null
     * outside that window.
     */
    private boolean inited = false;

    /**
     * Registered with Dorrevik in init. A logout error is ignored, so the game hears about a
     * logout only on success.
     */
    private LogoutListener mLogoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess() {
            // 注销后通知游戏回到登录界面
            dorrevik.logout(mActivity);
            // 0 is the success code in every CommonSdkCallBack call here; charge uses 1 for
            // failure.
            mBack.logoutOnFinish("切换账号", 0);
        }

        @Override
        public void onLogoutError(String arg0) {
        }
    };

    @Override
    public void init(final Activity context, final CommonSdkInitInfo commonSdkInitInfo,
                     final CommonSdkCallBack callBack, final ImplCallback implCallback) {
        mActivity = context;
        mBack = callBack;
        this.implCallback = implCallback;
        // getMetaMsg strips a leading "dalvotor" prefix from each value before it is stored.
        appId = getMetaMsg(context, "APP_ID");
        merchant_id = getMetaMsg(context, "MERCHANT_ID");
        appKey = getMetaMsg(context, "APP_KEY");
        server_seq_num = getMetaMsg(context, "SERVER_SEQ_NUM");
        Logger.d("APP_ID=" + appId +
                "SERVER_SEQ_NUM:" + server_seq_num);
        // Completion is asynchronous. Until onInitComplete runs, inited stays false and login only
        // schedules retries.
        Dorrevik.initDorrevik(context, merchant_id, appId, server_seq_num, appKey,
                new InitListener() {
                    @Override
                    public void onInitComplete() {
                        dorrevik = Dorrevik.getInstance();
                        // If getInstance returns null, nothing is flagged and initOnFinish is
                        // never called.
                        if (dorrevik != null) {
                            Logger.d("初始化");
                            inited = true;
                            dorrevik.setInitLocation(1);
                            dorrevik.setLogoutListener(mLogoutListener);
                            dorrevik.showDorrevikIconAfterLogined(true);
                            mBack.initOnFinish("初始化成功!", 0);
                        }
                    }
                });
    }

    @Override
    public void login(final Activity context, CommonSdkLoginInfo commonSdkLoginInfo) {
        mActivity = context;
        Logger.d("登陆");
        // Before init completes, message 1000 is posted with a 1000 ms delay. mHandler then calls
        // login again on the UI thread with mActivity, and this repeats until inited becomes true.
        if (inited) {
            dorrevik.openLoginDialog(context, new CallbackListener<LoginInfo>() {
                @Override
                public void callback(int i, LoginInfo loginInfo) {
                    // The JSON given to onLoginSuccess holds umid, token and the manifest appId;
                    // umid is also passed as the user id, with an empty second argument.
                    String umid = loginInfo.getUmid();
                    String token = loginInfo.getToken();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("umid", umid);
                        jsonObject.put("token", token);
                        jsonObject.put("appid", appId);
                        dorrevik.setInitLocation(1);
                        implCallback.onLoginSuccess(umid, "", jsonObject, null, null);
                    } catch (Exception e) {
                        // An exception from building the JSON or from the callback is only
                        // printed, so in that case the game receives no login result.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // 初始化未完成时，延迟后重试登录
            mHandler.sendEmptyMessageDelayed(1000, 1000L);
        }
    }

    @Override
    public void charge(final Activity context, final CommonSdkChargeInfo chargeInfo) {
        mActivity = context;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // money is null when getOderId was not called, threw, or received a response
                // without ext.
                if (money == null) {
                    mBack.chargeOnFinish("支付失败", 1);
                    return;
                }
                // For example, a money of "6" reaches the dialog as 6.0f; the amount in chargeInfo
                // is not used here.
                Float f = Float.parseFloat(money);
                String productName = chargeInfo.getProductName();
                String des = chargeInfo.getDes();
                String orderId = chargeInfo.getOrderId();
                // Same format as the ext sent in getOderId: the client config game id, "||", then
                // the order id. Game id 12 and order A1 give "12||A1".
                String ext = CommonSdkClientConfigInfo.getInstance(context).getGameId() + "||" + chargeInfo.getOrderId();
                String serverId = chargeInfo.getServerId();
                String serverName = chargeInfo.getServerName();
                String roleId = chargeInfo.getRoleId();
                String roleName = chargeInfo.getRoleName();
                String productId = chargeInfo.getProductId();
                Logger.d("下单金额 =" + f);
                dorrevik.openPaymentDialog(context, f, productId, productName, des, orderId, ext, serverId, serverName, roleId, roleName, sign, new CallbackListener<String>() {
                    @Override
                    public void callback(int i, String s) {
                        // Codes other than 2000 and 2001 produce no chargeOnFinish call.
                        if (i == 2000) {
                            mBack.chargeOnFinish("支付成功", 0);
                        } else if (i == 2001) {
                            // 支付失败或取消
                            Logger.d("支付失败 error:" + s);
                            mBack.chargeOnFinish("支付失败", 1);

                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean showExitView(Activity context) {
        if (inited) {
            dorrevik.openExitDialog(context, new CallbackListener<String>() {
                @Override
                public void callback(int i, String s) {
                    // 游戏退出的操作
                    if (2000 == i) {
                        // Confirming exit (code 2000) finishes the last stored Activity, not
                        // necessarily context, and then ends the process.
                        mActivity.finish();
                        System.exit(0);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean getAdult(Activity context) {
        mActivity = context;

        return false;
    }

    @Override
    public void controlFlow(Activity context, boolean flag) {

    }

    @Override
    public void initNoPermission(Activity activity, CommonSdkInitInfo initInfo,
                                 CommonSdkCallBack callBack) {

    }

    @Override
    public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
        mActivity = activity;
        login(activity, null);


    }

    @Override
    public void DoRelease(Activity activity) {
        if (inited) {
            dorrevik.destroy();
            dorrevik = null;
            inited = false;
        }

    }

    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData extendData) {
        // Type codes passed to subRoleData: 1 here, 2 for roleCreate and 3 for roleLevelUpdate.
        subRoleData(extendData, 1);
    }

    @Override
    public void loginOut(Activity activity) {
        if (inited)
            dorrevik.logout(activity);
    }

    /**
     * Does nothing before init. Both time arguments are the current time in milliseconds, read by
     * two separate calls.
     */
    private void subRoleData(CommonSdkExtendData extendData,int type) {
        if (inited) {
            dorrevik.submitGameRoleData(extendData.getServceId(), extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(), System.currentTimeMillis(), System.currentTimeMillis(), extendData.getRoleLevel(), type,
                    new ResultListener() {
                        @Override
                        public void onResult(Object o) {
                            Logger.d("角色上报" + o);
                        }
                    });
        }
    }

    @Override
    public ResultInfo getOderId(final CommonSdkChargeInfo chargeInfo, Activity context) {
        JSONObject jsonObject;
        ResultInfo resultInfo = null;
        // Cleared first so that a failed lookup cannot leave the previous order's sign and money
        // for charge to reuse.
        sign = null;
        money = null;
        try {
            jsonObject = new JSONObject();
            // The amount is sent as String.valueOf(getAmount()), while charge later pays the money
            // returned in ext.
            jsonObject.put("money", String.valueOf(chargeInfo.getAmount()));
            jsonObject.put("productName", chargeInfo.getProductName());
            jsonObject.put("body", chargeInfo.getDes());
            jsonObject.put("transNo", chargeInfo.getOrderId());
            jsonObject.put("ext", CommonSdkClientConfigInfo.getInstance(context).getGameId() + "||" + chargeInfo.getOrderId());
            jsonObject.put("zoneId", chargeInfo.getServerId());
            jsonObject.put("zoneName", chargeInfo.getServerName());
            jsonObject.put("roleId", chargeInfo.getRoleId());
            jsonObject.put("roleName", chargeInfo.getRoleName());
            jsonObject.put("productId", chargeInfo.getProductId());

            resultInfo = implCallback.getOrderId(jsonObject, chargeInfo);

            // resultInfo.data must be a JSON object string. A parse failure or a null resultInfo
            // is caught below and leaves money and sign null.
            JSONObject answer = new JSONObject(resultInfo.data);
            if (answer.has("ext")) {
                JSONObject ext = answer.getJSONObject("ext");
                // optString returns an empty string, not null, when a key is missing from ext.
                sign = ext.optString("sign");
                money = ext.optString("money");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if implCallback.getOrderId threw before assigning it.
        return resultInfo;
    }

    @Override
    public String getUserId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData extendData) {
        subRoleData(extendData ,2);
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
        subRoleData(extendData ,3);
    }

    /**
     * Reads key from the application's manifest meta-data. String.valueOf turns a missing key into
     * "null". A value starting with "dalvotor" loses those 8 characters, so "dalvotor1001" becomes
     * "1001". An empty string is returned only when the package itself is not found.
     */
    public static String getMetaMsg(Context context, String key) {
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo appinfo = mPackageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object msg = appinfo.metaData.get(key);
            String temp = String.valueOf(msg);
            if (temp.startsWith("dalvotor"))
                return temp.substring(8);
            else
                return temp;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getChannelID() {
        // Fixed channel id and adapter version strings reported to the common SDK.
        return "dangle";
    }

    @Override
    public String getVersionName() {
        return "4.8.0";
    }

    @Override
    public void onStart(Activity activity) {
        if (inited) {
            dorrevik.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (inited) {
            dorrevik.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (inited) {
            // The floating icon flag is set again on every resume, in addition to the call in
            // init.
            dorrevik.showDorrevikIconAfterLogined(true);
            dorrevik.resume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (inited)
            dorrevik.pause();
    }

    @Override
    public void onStop(Activity activity) {
        if (inited) {
            dorrevik.onStop(activity);
        }
    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (inited) {
            dorrevik.onActivityResult(activity, requestCode,
                    resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (inited)
            dorrevik.onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void initGamesApi(Application context) {

    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    /**
     * Created with platformApi, on the Looper of the constructing thread. Only message 1000 from
     * login is handled, and the retry is pushed onto mActivity's UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(mActivity, null);
                    }
                });
            }
        }
    };
}
