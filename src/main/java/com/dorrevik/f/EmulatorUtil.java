/*
 * Guesses whether the app runs on an emulator: any one match of the fingerprint, model or hardware
 * against text typical of emulator images is enough, and the context argument is never read.
 */
package com.dorrevik.f;

import android.content.Context;
import android.os.Build;

/**
 * 模拟器检测
 */
public final class EmulatorUtil {

    private EmulatorUtil() {

    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }
}
