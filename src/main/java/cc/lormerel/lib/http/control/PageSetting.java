/*
 * Holds a page's display settings as mapped from JSON by Gson: a page list, a navigation bar
 * title, separate dark and light ContentBean blocks and a Language block. parseColor is a
 * standalone helper that turns a hex color string into an Android color int, falling back to a
 * supplied default when the text can't be parsed.
 */
package cc.lormerel.lib.http.control;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class PageSetting implements Serializable {

    /**
     * Nothing in this class checks a value against these constants; setNavigationBarStyle accepts
     * any int.
     */
    public final static int DEFAULT_STYLE = 0;
    public final static int LIGHT_STYLE = 1;
    public final static int DARK_STYLE = 2;

    /**
     * SOURCE retention drops this annotation at compile time, so nothing can read it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    private List<String> page;
    private String navigationBarTitle;
    private ContentBean dark;
    private ContentBean light;
    private Language language;

    public PageSetting() {
    }

    /**
     * Stores the given references as they are; the list is not copied, so later changes by the
     * caller show through getPage.
     */
    public PageSetting(List<String> page, String navigationBarTitle, ContentBean dark, ContentBean light, Language language) {
        this.page = page;
        this.navigationBarTitle = navigationBarTitle;
        this.dark = dark;
        this.light = light;
        this.language = language;
    }

    public List<String> getPage() {
        return page;
    }

    public void setPage(List<String> page) {
        this.page = page;
    }

    public String getNavigationBarTitle() {
        return navigationBarTitle;
    }

    public void setNavigationBarTitle(String navigationBarTitle) {
        this.navigationBarTitle = navigationBarTitle;
    }

    public ContentBean getDark() {
        return dark;
    }

    public void setDark(ContentBean dark) {
        this.dark = dark;
    }

    public ContentBean getLight() {
        return light;
    }

    public void setLight(ContentBean light) {
        this.light = light;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * Null or empty input returns defaultColor without calling Color.parseColor. A missing '#' is
     * added, so "FF0000" becomes "#FF0000" and parses to opaque red, 0xFFFF0000. Text that is not
     * 6 or 8 hex digits, such as "abc", throws IllegalArgumentException and yields defaultColor,
     * and because '#' is always added, color names such as "red" fail the same way.
     */
    public static int parseColor(String colorStr, int defaultColor) {
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        }

        if (!colorStr.startsWith("#")) {
            colorStr = "#" + colorStr;
        }

        try {
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static class Language implements Serializable {
        private String folder;

        /**
         * Maps the JSON key "default", which can't be a Java field name because default is a
         * keyword.
         */
        @SerializedName("default")
        private String defaultLang;

        public String getFolder() {
            return folder;
        }

        public void setFolder(String folder) {
            this.folder = folder;
        }

        public String getDefaultLang() {
            return defaultLang;
        }

        public void setDefaultLang(String defaultLang) {
            this.defaultLang = defaultLang;
        }
    }

    /**
     * Appearance settings for one theme, held by PageSetting as dark and light.
     */
    public static class ContentBean implements Serializable {
        private String statusBarStyle;
        /**
         * An int, unlike the other fields, so a missing JSON value leaves it 0 rather than null.
         */
        private int navigationBarStyle;
        private String navigationBarTint;
        private String preLoadBackgroundColor;


        public String getStatusBarStyle() {
            return statusBarStyle;
        }

        public void setStatusBarStyle(String statusBarStyle) {
            this.statusBarStyle = statusBarStyle;
        }

        public int getNavigationBarStyle() {
            return navigationBarStyle;
        }

        public void setNavigationBarStyle(int navigationBarStyle) {
            this.navigationBarStyle = navigationBarStyle;
        }

        public String getNavigationBarTint() {
            return navigationBarTint;
        }

        public void setNavigationBarTint(String navigationBarTint) {
            this.navigationBarTint = navigationBarTint;
        }

        public void setPreLoadBackgroundColor(String preLoadBackgroundColor) {
            this.preLoadBackgroundColor = preLoadBackgroundColor;
        }

        public String getPreLoadBackgroundColor() {
            return preLoadBackgroundColor;
        }
    }

}
