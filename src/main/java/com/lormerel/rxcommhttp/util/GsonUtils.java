/*
 * Shares one default-configured Gson across the app and forwards JSON conversion to it; Gson
 * instances are thread-safe, so the static field can be used from any thread.
 */
package com.lormerel.rxcommhttp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private final static Gson INSTANCE = new Gson();

    /**
     * 获取Gson的对象.
     *
     * @return 返回Gson对象.
     */
    public static Gson getInstance() {
        return INSTANCE;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return INSTANCE.fromJson(json,clazz);
    }
    public static <T> T fromJson(String json, Type clazz) {
        return INSTANCE.fromJson(json,clazz);
    }

    public static String toJson(Object obj) {
        return INSTANCE.toJson(obj);
    }
}
