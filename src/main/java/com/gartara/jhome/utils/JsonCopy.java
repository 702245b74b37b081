package com.gartara.jhome.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The older scene and automation editors (AddTestActivity, AddAutoTestActivity) keep their scene and
 * its actions, triggers and conditions in the rxcommhttp beans (AutoListModel, AutoTest); the
 * screens and adapters they hand them to take the cc.lormerel.lib.http.model beans of the same JSON
 * shape. These copy one into the other through that JSON (null stays null).
 */
public class JsonCopy {

    public static <T> T copy(Object src, Class<T> type) {
        return GsonUtils.fromJson(GsonUtils.toJson(src), type);
    }

    public static <T> List<T> copyList(List<?> src, Class<T> type) {
        return GsonUtils.fromJson(GsonUtils.toJson(src), TypeToken.getParameterized(List.class, type).getType());
    }
}
