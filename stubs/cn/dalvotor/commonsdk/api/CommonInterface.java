/* Stand-in for the CommonSdk framework's channel interface: not the real framework. */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

public interface CommonInterface {
    void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

    void login(Activity context, CommonSdkLoginInfo loginInfo);

    void charge(Activity context, CommonSdkChargeInfo chargeInfo);

    boolean showExitView(Activity context);

    boolean getAdult(Activity context);

    void controlFlow(Activity context, boolean flag);

    void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

    void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

    void DoRelease(Activity activity);

    void submitExtendData(Activity activity, CommonSdkExtendData extendData);

    void loginOut(Activity activity);

    ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity context);

    String getUserId();

    boolean hasExitView();

    boolean showPersonView(Activity activity);

    String getChannelID();

    String getVersionName();

    boolean isNeedChargeSign();

    void setDebug(boolean isDebug);
}
