/*
 * A thin wrapper over android.util.Log that writes every message under one fixed tag, and drops it
 * when the public isPrint switch is off or the message is null.
 */
package cc.lormerel.lib.ble.utils;

import android.util.Log;

public final class BleLog {
    private static String defaultTag = "XJ_lib_ble";
    //打印开关
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (!isPrint || msg == null) {
            return;
        }
        Log.d(defaultTag, msg);
    }

    public static void i(String msg) {
        if (!isPrint || msg == null) {
            return;
        }
        Log.i(defaultTag, msg);
    }

    public static void w(String msg) {
        if (!isPrint || msg == null) {
            return;
        }
        Log.w(defaultTag, msg);
    }

    public static void e(String msg) {
        if (!isPrint || msg == null) {
            return;
        }
        Log.e(defaultTag, msg);
    }

}
