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
public final class f {

    /** 应用保存的 SDK 插件 */
    private static final String PLUGIN_FILE = "dorrevik_plugin.apk";

    private f() {

    }

    /**
     * @return 打包时写入 manifest (meta-data CHANNEL_ID) 的渠道号
     */
    public static String c(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return String.valueOf(info.metaData.get("CHANNEL_ID"));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** @return 屏幕宽度（像素） */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** @return 屏幕高度（像素） */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** @return 文本的 MD5，小写十六进制 */
    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return 应用保存的 SDK 插件的版本号，没有插件时为 0 */
    @SuppressWarnings("deprecation")
    public static int d(Context context) {
        File plugin = new File(context.getFilesDir(), PLUGIN_FILE);
        PackageInfo info = plugin.isFile()
                ? context.getPackageManager().getPackageArchiveInfo(plugin.getAbsolutePath(), 0) : null;
        return info == null ? 0 : info.versionCode;
    }

    /** @return 游戏的 versionName */
    public static String e(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
