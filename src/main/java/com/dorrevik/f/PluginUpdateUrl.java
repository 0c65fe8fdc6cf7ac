/*
 * Builds the signed query URL used to ask the server for plugin updates. init collects device,
 * channel, screen, language and version details once into static fields. getPluginUpdateUrl
 * combines them with the caller's app credentials, the package and plugin version codes and a
 * parameter signature. init must run first; otherwise the statics keep their defaults, such as
 * language "cn" and an empty game version, or stay null.
 */
package com.dorrevik.f;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.dorrevik.db.DatabaseUtil;

import java.util.Locale;

/**
 * 插件更新链接生成类
 */
public final class PluginUpdateUrl {

    /**
     * No instances; all state is static.
     */
    private PluginUpdateUrl() {

    }
    
    private static final Uri BASE_URI = Uri.parse("https://ngsdk.d.cn/");
    /**
     * The defaults below are what getPluginUpdateUrl sends when init was never called.
     */
    private static String platformCode = "1";
    private static String screenSize = null;
    private static String deviceId;
    private static String cid;
    private static String sdkVersion = "1.0";
    private static String systemInfo;
    private static String oldDeviceId;
    private static String udid;
    private static String udidPath;
    private static String emulator = "0";
    private static String language = "cn";
    private static String gameVersion = "";

    /**
     * Kept from init and used for the language and version name lookups.
     */
    private static Context appContext;

    /**
     * 传入context，获取各参数信息
     * 
     * @param context 上下文
     */
    @SuppressWarnings("deprecation")
    public static void init(Context context){
        appContext = context;
        // 初始化静态变量
        cid = AppUtil.getChannelId(context);
        int widthPixels = AppUtil.getScreenWidth(context);
        int heightPixels = AppUtil.getScreenHeight(context);
        // For example, a 1080 by 1920 screen gives "1080x1920".
        screenSize = widthPixels + "x" + heightPixels;
        // Two device hashes are collected and sent as di and old_di.
        deviceId = DatabaseUtil.hashDeviceInfo_v45(context);
        oldDeviceId = DatabaseUtil.hashDeviceInfo(context);
        sdkVersion = DatabaseUtil.getVersion();
        systemInfo = DatabaseUtil.getDeviceStats(context);
        // The udid is read using the absolute path of the file that FileUtil returns.
        udidPath = FileUtil.getUdidFile(context).getAbsolutePath();
        udid = DatabaseUtil.getUdid(context, udidPath);
        // Sent as the emu parameter, "1" on an emulator and "0" otherwise.
        if (EmulatorUtil.isEmulator(context)) {
            emulator = "1";
        } else {
            emulator = "0";
        }
        // language comes from the resource configuration, while the URL's local parameter
        // separately uses Locale.getDefault.
        language = appContext.getResources().getConfiguration().locale.getLanguage();
        gameVersion = AppUtil.getVersionName(appContext);
    }

    /**
     * 生成插件更新请求的链接
     * 
     * @param context 上下文
     * @param appId 游戏ID
     * @param appKey 游戏key
     * @param serverId 服务器id
     * @return 带有查询参数的插件更新链接
     */
    public static String getPluginUpdateUrl(Context context, String appId, String appKey, String serverId) {

        // The API path is appended to the base URI, and parameters are added in order and encoded
        // by Uri.Builder.
        Uri.Builder baseUrl = Uri.withAppendedPath(BASE_URI, "api/common/pluginUpdate").buildUpon();
        baseUrl.appendQueryParameter("version", gameVersion);
        baseUrl.appendQueryParameter("cid", cid);
        baseUrl.appendQueryParameter("ss", screenSize);
        baseUrl.appendQueryParameter("pf", platformCode);
        baseUrl.appendQueryParameter("appid", appId);
        // sig is the md5 of appId, "|" and appKey, so appId 5 with key k gives md5("5|k"). appKey
        // is sent only inside sig and udid.
        baseUrl.appendQueryParameter("sig", AppUtil.md5(appId + "|" + appKey));
        baseUrl.appendQueryParameter("sov", sdkVersion);
        baseUrl.appendQueryParameter("di", deviceId);
        baseUrl.appendQueryParameter("old_di", oldDeviceId);
        baseUrl.appendQueryParameter("sinfo", systemInfo);
        // The udid is sent as appKey, "&" and udid passed through sdkEncrypt.
        baseUrl.appendQueryParameter("udid", DatabaseUtil.sdkEncrypt(appKey + "&" + udid));
        baseUrl.appendQueryParameter("server_id", serverId);
        baseUrl.appendQueryParameter("emu", emulator);
        baseUrl.appendQueryParameter("language", language);
        baseUrl.appendQueryParameter("local", Locale.getDefault().toString());

        String gamePackageName = context.getPackageName();
        String gameVersionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(gamePackageName,
                    PackageManager.GET_META_DATA);
            gameVersionCode = "" + info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            // A package that cannot be found gives a version code of "0".
            gameVersionCode = "0";
        }

        String pluginVersionCode = "" + AppUtil.getPluginVersionCode(context);

        baseUrl.appendQueryParameter("game_pkg_name", gamePackageName);
        baseUrl.appendQueryParameter("game_vcode", gameVersionCode);
        baseUrl.appendQueryParameter("plugin_vcode", pluginVersionCode);
        // The framework version literal also appears in par_sig below; the two must change
        // together.
        baseUrl.appendQueryParameter("framework_version", "1.0.2");
        // par_sig covers only some of the parameters, in this fixed order. Adding, removing or
        // reordering a value changes the signature the server must match.
        baseUrl.appendQueryParameter("par_sig", DatabaseUtil.signParams(gameVersion, cid, screenSize,
                platformCode, appId, sdkVersion, deviceId, systemInfo, gamePackageName,
                gameVersionCode, "1.0.2", pluginVersionCode));
        return baseUrl.toString();
    }
}
