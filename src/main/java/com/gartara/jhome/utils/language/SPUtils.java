package com.gartara.jhome.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own language choice, kept in its own preferences file so it can be read while the
 * application context is still being attached.
 */
public class SPUtils {
    private static final String FILE_NAME = "language_setting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
