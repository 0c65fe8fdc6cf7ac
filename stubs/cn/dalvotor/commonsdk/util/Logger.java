/* Stand-in for the CommonSdk framework's logger: not the real framework. */
package cn.dalvotor.commonsdk.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "CommonSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
