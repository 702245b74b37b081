/*
 * Thin wrappers over Logger that drop every message unless the static isDebug flag is true. The
 * one-argument e and w overloads log under the fixed JHome tag, while d and i take no tag at all.
 */
package com.gartara.jhome.utils;

import com.orhanobut.logger.Logger;

public class LogUtil {
    /**
     * Starts false, so nothing is logged until some startup code sets it.
     */
    public static boolean isDebug;
    private final static String TAG = "JHome";

    public static void e(String tag, Object msg){
        if (isDebug) {
            Logger.t(tag).e(String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void w(String tag, Object msg){
        if (isDebug) {
            Logger.t(tag).w(String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        w(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug) {
            Logger.d(msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Logger.i(msg);
        }
    }

}
