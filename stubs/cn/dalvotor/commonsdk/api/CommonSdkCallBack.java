/* Stand-in for the CommonSdk framework's game callback: not the real framework. The game implements it. */
package cn.dalvotor.commonsdk.api;

public interface CommonSdkCallBack {
    void initOnFinish(String msg, int code);

    void logoutOnFinish(String msg, int code);

    void chargeOnFinish(String msg, int code);
}
