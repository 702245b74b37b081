/*
 * Thin wrappers over android.util.Log that write every debug, info, warning and error message
 * under one shared tag, so provisioning logs can be filtered together.
 */
package cc.lormerel.lib.netconfig.utils;

import android.util.Log;

/**
 * <b>File description:</b>
 * 配网日志
 */
public class LogUtils {

    private static final String TAG = "XJWifiConfig";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
