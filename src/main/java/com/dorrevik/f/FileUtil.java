/*
 * Gives the file in the app's private files directory that is meant for keeping the udid; its path
 * suits DatabaseUtil.getUdid.
 */
package com.dorrevik.f;

import android.content.Context;

import java.io.File;

/**
 * 设备 udid 的保存位置
 */
public final class FileUtil {

    private FileUtil() {

    }

    /** @return 保存 udid 的文件 */
    public static File getUdidFile(Context context) {
        return new File(context.getFilesDir(), "dorrevik_udid");
    }
}
