/*
 * Reads app facts through the PackageManager and resources: the CHANNEL_ID meta-data, the screen
 * size in pixels, the app's version name and the version code of a plug-in APK kept in the app's
 * files directory. It also holds the MD5 helper that DatabaseUtil hashes with. Each method is
 * static and looks its value up again on every call. A NameNotFoundException gives an empty
 * string, and a missing plug-in file gives 0.
 */
package com.dorrevik.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 渠道号、屏幕、版本与 MD5 工具
 */
public final class AppUtil {

    /** 应用保存的 SDK 插件 */
    private static final String PLUGIN_FILE = "dorrevik_plugin.apk";

    private AppUtil() {

    }

    /**
     * @return 打包时写入 manifest (meta-data CHANNEL_ID) 的渠道号
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf turns the meta-data object into text, so a numeric value such as 3001
            // becomes "3001" and a missing key becomes "null".
            return String.valueOf(info.metaData.get("CHANNEL_ID"));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the same display metrics, the pair behind the widthxheight ss
        // value that platformApiTest checks.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** @return 文本的 MD5，小写十六进制 */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the 16 digest bytes one positive number, and %032x pads with leading
            // zeros. A digest whose first byte is 0x0f therefore still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** @return 应用保存的 SDK 插件的版本号，没有插件时为 0 */
    @SuppressWarnings("deprecation")
    public static int getPluginVersionCode(Context context) {
        File plugin = new File(context.getFilesDir(), PLUGIN_FILE);
        // The archive is parsed only when the file exists. getPackageArchiveInfo gives null for a
        // file it cannot parse, and that case also ends as 0.
        PackageInfo info = plugin.isFile()
                ? context.getPackageManager().getPackageArchiveInfo(plugin.getAbsolutePath(), 0) : null;
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        try {
            // This is the installed app's own version name, not the plug-in's.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
