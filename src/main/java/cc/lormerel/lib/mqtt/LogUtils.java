/*
 * Writes MQTT log lines under its own tag, each dropped when this package's isPrint switch is off
 * or the message is null.
 */
package cc.lormerel.lib.mqtt;

import android.util.Log;

final class LogUtils {
    private static String defaultTag = "XJ_lib_mqtt";

    /**
     * Separate from the HTTP package's switch, so each must be turned off on its own.
     */
    public static boolean isPrint = true;

    public static void d(String message) {
        if (isPrint && message != null) {
            Log.d(defaultTag, message);
        }
    }

    public static void i(String message) {
        if (isPrint && message != null) {
            Log.i(defaultTag, message);
        }
    }

    public static void w(String message) {
        if (isPrint && message != null) {
            Log.w(defaultTag, message);
        }
    }

    public static void e(String message) {
        if (isPrint && message != null) {
            Log.e(defaultTag, message);
        }
    }
}
