/*
 * Derives the server region and the display language from stored preferences. The region comes
 * from the HTTP_HOST preference and the language from the "language_zh" preference, with the
 * device locale as a fallback. Each region method reads the preference anew on every call, so a
 * change to it takes effect on the next call. getLocaleName uses the chosen language code to pick
 * a translated string out of a JSON map.
 */
package com.gartara.jhome.utils.app;

import android.content.Context;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleUtil {
    /**
     * 地区选择  国际版/中国大陆版
     */
    public static final String HTTP_HOST = "HTTP_HOST";

    public static String getLocaleAreaUrl(){
        String testUrl = ".iotcloud.example";
        // "us" is tested before "test", so a host containing both is treated as the us region,
        // matching getLocaleAreaId and getArea.
        if (!SharedPrefUtils.getString(HTTP_HOST).isEmpty() && SharedPrefUtils.getString(HTTP_HOST).contains("us")){
            testUrl = "us" + testUrl;
        }else if (!SharedPrefUtils.getString(HTTP_HOST).isEmpty() && SharedPrefUtils.getString(HTTP_HOST).contains("test")){
            testUrl = "test" + testUrl;
        }else {

            // With no region match, the leading dot is dropped, so the result is the bare domain
            // with no empty first label.
            testUrl = "" + testUrl.substring(1);
        }
        return testUrl;
    }

    // 0为国内，1为国际版，4为测试环境
    public static byte getLocaleAreaId(){
        byte b ;
        if (!SharedPrefUtils.getString(HTTP_HOST).isEmpty() && SharedPrefUtils.getString(HTTP_HOST).contains("us")){
            b = 1;
        }else if (!SharedPrefUtils.getString(HTTP_HOST).isEmpty() && SharedPrefUtils.getString(HTTP_HOST).contains("test")){
                b = 4;
        }else{
            b = 0;
        }
        return b;
    }

    public static String getArea(Context context){
        // Only two areas can be shown here: a test host falls into the cn label.
        return (!SharedPrefUtils.getString(HTTP_HOST).isEmpty() && SharedPrefUtils.getString(HTTP_HOST).contains("us")) ? context.getString(R.string.area_us) : context.getString(R.string.area_cn);
    }

    public static Boolean isZh(Context context){
        // A non-empty stored language overrides the device locale. An unlisted device locale maps
        // to "", which is not Chinese.
        String local =  !"".equals(SharedPrefUtils.getString("language_zh")) ? SharedPrefUtils.getString("language_zh") :  getLangExpr(context.getResources().getConfiguration().locale);
        return local.contains("zh");
    }

    public static String getLocaleName(Context context, String key, String defaultString, String mapString) {
        String locale = !"".equals(SharedPrefUtils.getString("language_zh")) ? SharedPrefUtils.getString("language_zh") :  getLangExpr(context.getResources().getConfiguration().locale);
        String result = "";
        if (mapString != null) {
            try {
                JSONObject jsonObject = new JSONObject(mapString);
                String jsonStr = jsonObject.optString(key);
                // The value under key may be a nested object or a string holding one. If the key
                // is missing, optString returns "", parsing it throws, and the default is used.
                JSONObject jsonObject2 = new JSONObject(jsonStr);
                String jsonStr2 = jsonObject2.optString(locale);
                result = jsonStr2;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing translation for the language also yields "". In every miss, the default is
            // returned, with null turned into "".
            if ("".equals(result)) {
                return defaultString == null ? "" : defaultString;
            } else {
                return result;
            }
        } else {
            return defaultString == null ? "" : defaultString;
        }
    }

    public static String getLangExpr(Locale locale){
        String langExpr;
        // Only exact tags match: "zh-Hans-TW" or "en-GB" fall to the default "", so they are
        // neither "en" nor Chinese.
        switch (locale.toLanguageTag()){
            case  "en-US":
            case  "en":
                langExpr = "en";
                break;
            case  "zh-CN":
            case  "zh":
            case  "zh-Hans-CN":
            case  "zh-SG":
                langExpr = "zh-Hans";
                break;
            case  "zh-HK":
            case  "zh-MO":
            case  "zh-TW":
                langExpr = "zh-Hant";
                break;
            default:
                langExpr = "";
        }
        return langExpr;
    }
}
