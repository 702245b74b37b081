/*
 * Keeps login and language values in one private preference file named "data", opened once when
 * the class first loads. Each getter returns "" for a missing key, so callers test for "" rather
 * than null.
 */
package cc.lormerel.lib.http.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.lormerel.lib.http.core.HttpClient;

public class SharedPrefUtils {
    private static final SharedPreferences sharedPreferences;
    public static SharedPrefUtils instance;

    static {
        // Runs on first use of any member, so HttpClient must already hold a context by then, or
        // class loading fails.
        sharedPreferences = HttpClient.getInstance().getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("token", token);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new token.
        edit.apply();
    }

    public static String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public static void saveUserUuid(String uuid) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("user_uuid", uuid);
        edit.apply();
    }

    public static String getUserUuid() {
        return sharedPreferences.getString("user_uuid", "");
    }

    public static void saveUserSecret(String userSecret) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("user_secret", userSecret);
        edit.apply();
    }

    public static String getUserSecret() {
        return sharedPreferences.getString("user_secret", "");
    }

    public static void saveUserKey(String userKey) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("user_key", userKey);
        edit.apply();
    }

    public static String getUserKey() {
        return sharedPreferences.getString("user_key", "");
    }

    /**
     * Same key that LocaleUtil reads through getString to override the device language.
     */
    public static String getLanguageZh() {
        return sharedPreferences.getString("language_zh", "");
    }

    public static void putLanguageZh(String language) {
        sharedPreferences.edit().putString("language_zh", language).apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Removes every stored value, including token and user credentials, not just the keys named
     * above.
     */
    public static void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
