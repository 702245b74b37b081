/*
 * Picks a display name for the current language out of a JSON string. The language code comes from
 * the stored "language_zh" preference or, when that is empty, from getLangExpr on the device
 * locale. That code is then looked up inside the nested JSON value under the given key, and any
 * missing piece falls back to the default, with a null default returned as "".
 */
package cc.lormerel.lib.http.utils;

import android.content.Context;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleUtil {
    /**
     * 根据当前语言环境返回包含名字的JSONObject中对应语言的名字
     */
    public static String getLocaleName(Context context, String key, String defaultValue, String jsonObject) {
        // Reading the preference loads SharedPrefUtils, whose static setup needs HttpClient's
        // context to be available.
        String lang = !"".equals(SharedPrefUtils.getString("language_zh")) ? SharedPrefUtils.getString("language_zh") : getLangExpr(context.getResources().getConfiguration().locale);

        if (jsonObject != null) {
            String lang1 = "";
            try {
                JSONObject jObject = new JSONObject(jsonObject);
                // optString returns a nested object as its JSON text, so {"name":{"en":"Lamp"}}
                // with key "name" and language "en" yields "Lamp". A missing key gives "", which
                // makes the next parse throw and ends in the default.
                String object = jObject.optString(key);
                JSONObject jsonObject1 = new JSONObject(object);
                lang1 = jsonObject1.optString(lang);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if ("".equals(lang1))
                return defaultValue == null ? "" : defaultValue;
            return lang1;
        } else
            return defaultValue == null ? "" : defaultValue;
    }

    /**
     * 返回语言环境表达式
     */
    public static String getLangExpr(Locale locale) {
        // Only these exact tags match. "zh-Hant-TW" or "en-GB" return "", which usually sends
        // getLocaleName to its default.
        switch (locale.toLanguageTag()) {
            case "zh":
            case "zh-Hans-CN":
            case "zh-CN":
            case "zh-SG":
                return "zh-Hans";

            case "zh-TW":
            case "zh-MO":
            case "zh-HK":
                return "zh-Hant";

            case "en":
            case "en-US":
                return "en";

            default:
                return "";
        }
    }
}
