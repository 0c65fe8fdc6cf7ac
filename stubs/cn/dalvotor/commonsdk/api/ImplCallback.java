/* Stand-in for the CommonSdk framework's own callback: not the real framework. The framework implements it. */
package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

public interface ImplCallback {
    void onLoginSuccess(String userId, String userName, JSONObject loginData, String extend1, String extend2);

    ResultInfo getOrderId(JSONObject orderData, CommonSdkChargeInfo chargeInfo);
}
