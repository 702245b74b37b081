/*
 * Routes log calls to Logger only while the static isDebug flag is true; it starts false, so every
 * call is dropped until some caller switches it on.
 */
package com.lormerel.rxcommhttp.util;

import com.orhanobut.logger.Logger;

public class LogUtil {
    public static boolean isDebug = false;
    private final static String TAG = "JHome";

    public static void e(String tag, Object msg) {
        if (isDebug) {
            // String.valueOf turns a null msg into the text null instead of throwing.
            Logger.t(tag).e(String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void w(String tag, Object msg) {
        if (isDebug) {
            Logger.t(tag).w(String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        w(TAG, msg);
    }

    public static void d(String message) {
        if (isDebug) {
            Logger.d(message);
        }
    }

    public static void i(String message) {
        if (isDebug) {
            Logger.i(message);
        }
    }

}
