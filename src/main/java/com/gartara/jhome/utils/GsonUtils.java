/*
 * Routes all JSON conversion through one shared Gson instance, and turns an empty string into an
 * empty object instead of null.
 */
package com.gartara.jhome.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson INSTANCE = new Gson();

    public static Gson getInstance() {
        return INSTANCE;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return INSTANCE.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return INSTANCE.fromJson(json, typeOfT);
    }

    /**
     * Gson returns null for "", so the empty case is checked first and yields an empty JsonObject.
     * A null argument throws at equals.
     */
    public static JsonObject parseJsonString(String json) {
        JsonObject jsonObject = new JsonObject();
        if (!json.equals("")) {
            jsonObject = INSTANCE.fromJson(json, JsonObject.class);
        }
        return jsonObject;
    }

    public static String toJson(Object src) {
        return INSTANCE.toJson(src);
    }

}
