/*
 * Holds page and theme settings in a shape Gson can fill, plus a static helper that turns color
 * strings into Android color ints. The root object names a root page and carries a language block,
 * a default light/dark style and a map of per-page entries. Each page entry has a title and its
 * own light/dark pair, and each side of a pair is a ContentBean of bar and background values.
 * parseColor reads and writes none of this state, so it can be used on any of the ContentBean
 * strings or on any other string.
 */
package com.lormerel.rxcommhttp.control;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Only the four top-level fields are state; the nested classes are static and hold no reference
 * back to an outer instance.
 */
public class PageSettingTest implements Serializable {

    //启动页
    private String rootPage;
    //当前语言
    private Language language;
    //默认主题
    private DefaultBean defaultPageStyle;
    //各页面主题
    private Map<String, PageBean> page;

    public Map<String, PageBean> getPage() {
        return page;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map show through
     * getPage; page stays null until it is set or parsed.
     */
    public void setPage(Map<String, PageBean> page) {
        this.page = page;
    }

    public DefaultBean getDefaultPageStyle() {
        return defaultPageStyle;
    }

    public void setDefaultPageStyle(DefaultBean defaultPageStyle) {
        this.defaultPageStyle = defaultPageStyle;
    }

    public String getRootPage() {
        return rootPage;
    }

    public void setRootPage(String rootPage) {
        this.rootPage = rootPage;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * Like PageBean, DefaultBean and the style beans they hold, this type is Serializable, so a
     * settings object whose maps or styles are filled can be Java-serialized.
     */
    public static class Language implements Serializable {
        private String folder;
        /**
         * The JSON key is "default", which is a Java keyword and cannot be a field name, so the
         * annotation maps that key onto defaultLang.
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

    public static class PageBean implements Serializable {
        private String title;
        private StyleBean style;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public StyleBean getStyle() {
            return style;
        }

        public void setStyle(StyleBean style) {
            this.style = style;
        }
    }

    /**
     * DefaultBean and StyleBean have the same light/dark shape but are separate types, so code
     * that takes one will not accept the other.
     */
    public static class DefaultBean implements Serializable {
        private ContentBean light;
        private ContentBean dark;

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
    }


    public static class StyleBean implements Serializable {
        private ContentBean light;
        private ContentBean dark;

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
    }


    public static class ContentBean implements Serializable {

        private String statusBarStyle;
        /**
         * Unlike the other ContentBean values this is an int, so a settings source that omits it
         * leaves 0 rather than null.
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


    /**
     * MainBean, SettingBean and TittleBean do not implement Serializable, unlike the beans above;
     * SettingBean holds a StyleBean the same way PageBean does.
     */
    public static class MainBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SettingBean {
        private String title;
        private StyleBean style;

        public StyleBean getStyle() {
            return style;
        }

        public void setStyle(StyleBean style) {
            this.style = style;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class TittleBean {

        private String tittle;

        public String getTittle() {
            return tittle;
        }

        public void setTittle(String tittle) {
            this.tittle = tittle;
        }
    }

    // 当前主题
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /*默认主题的状态 0*/
    public static final int DEFAULT_STYLE = 0;
    /*白天主题的状态 ，*/
    public static final int LIGHT_STYLE = 1;
    /*夜晚主题的状态 ，*/
    public static final int DARK_STYLE = 2;

    /**
     * <p/>
     * 缺少 "#" 前缀时自动补上，再调用{@link Color#parseColor(String)}解析后返回，
     * 解析失败则返回传入的defaultColor
     * <p/>
     * 如果颜色为空则返回传入的defaultColor
     *
     * @param colorString  input color string
     * @param defaultColor return val when failed
     * @return parsed color int
     */
    public static int parseColor(String colorString, int defaultColor) {
        // TextUtils.isEmpty is true for both null and "", so either one returns defaultColor
        // without reaching the parser.
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        // Only a leading "#" is checked: "FF0000" becomes "#FF0000", while "#FF0000" is passed on
        // unchanged.
        if (!colorString.startsWith("#")) {
            colorString = "#" + colorString;
        }
        try {
            // Color.parseColor reads #RRGGBB or #AARRGGBB here; a color name such as "red" becomes
            // "#red" above, fails to parse and falls back to defaultColor.
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException ignored) {
            return defaultColor;
        }
    }


}
