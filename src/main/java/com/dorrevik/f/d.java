package com.dorrevik.f;

import android.content.Context;

import java.io.File;

/**
 * 设备 udid 的保存位置
 */
public final class d {

    private d() {

    }

    /** @return 保存 udid 的文件 */
    public static File a(Context context) {
        return new File(context.getFilesDir(), "dorrevik_udid");
    }
}
