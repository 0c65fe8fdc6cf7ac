/*
 * Builds the device and request values a client sends: MD5 hashes of ANDROID_ID with Build fields,
 * a device summary, a per-install id kept in a file, a URL-safe Base64 encoding and an MD5
 * signature over joined values. Every method is static, and all hashing goes through AppUtil.md5.
 * Only getUdid has state: the file at the path its caller gives.
 */
package com.dorrevik.db;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrevik.f.AppUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备信息、udid 与参数签名工具
 */
public final class DatabaseUtil {

    private static final String VERSION = "4.8.0";

    private DatabaseUtil() {

    }

    /** 旧版设备标识：ANDROID_ID 与机型 */
    public static String hashDeviceInfo(Context context) {
        // No separator goes between the parts. A null ANDROID_ID is concatenated as the text
        // "null", so the hash then depends on the model alone.
        return AppUtil.md5(androidId(context) + Build.MODEL);
    }

    /** 4.5 起的设备标识：ANDROID_ID、厂商、机型与主板 */
    public static String hashDeviceInfo_v45(Context context) {
        // Adds manufacturer and board to the older hash input, so this method and hashDeviceInfo
        // give different values on the same device.
        return AppUtil.md5(androidId(context) + Build.MANUFACTURER + Build.MODEL + Build.BOARD);
    }

    private static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** @return SDK 版本 */
    public static String getVersion() {
        return VERSION;
    }

    /** @return 厂商、机型、系统版本与 API 级别 */
    public static String getDeviceStats(Context context) {
        // Parts are joined with "|" in this fixed order, so a phone on release 13 with API level
        // 33 gives a value ending in "|13|33".
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * 读取 path 处保存的 udid，没有时生成一个并保存
     */
    public static String getUdid(Context context, String path) {
        File file = new File(path);
        // A missing or unreadable file throws here and counts as nothing kept yet. An empty or
        // null first line also falls through to a new id.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String kept = reader.readLine();
            if (!TextUtils.isEmpty(kept)) {
                return kept;
            }
        } catch (IOException e) {
            // 尚未保存
        }
        // The new id is returned even when saving fails, and in that case the next call generates
        // a different one.
        String udid = UUID.randomUUID().toString();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(udid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return udid;
    }

    /** 可还原的 URL 安全编码 */
    public static String sdkEncrypt(String text) {
        // URL_SAFE uses - and _ instead of + and /, NO_WRAP leaves out line breaks and NO_PADDING
        // leaves out the trailing =, so the result fits a query string. Decoding it needs the same
        // flags.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** 参数签名：各值以 "|" 连接后的 MD5 */
    public static String signParams(String... values) {
        // TextUtils.join appends each element in turn, so a null value joins as "null". For
        // example ("1001", "appkey") signs "1001|appkey", which is the sig value platformApiTest
        // expects.
        return AppUtil.md5(TextUtils.join("|", values));
    }
}
