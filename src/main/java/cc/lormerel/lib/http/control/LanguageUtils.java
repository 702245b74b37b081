/*
 * Maps a Locale's exact language tag to a script-level code: "zh-Hans", "zh-Hant", "en", or an
 * empty string for anything else.
 */
package cc.lormerel.lib.http.control;

import java.util.Locale;

public class LanguageUtils {

    public static String getLangExpr(Locale locale) {
        // Matching is on the whole tag, so "en-US" or "zh-Hant-TW" fall to the default and return
        // an empty string.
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
                return "en";
            default:
                return "";
        }
    }
}
