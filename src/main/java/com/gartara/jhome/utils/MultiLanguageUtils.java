/*
 * Keeps the app's display language in line with a choice stored through SPUtils under
 * locale_language and locale_country. changeLanguage either stores a new choice and applies it to
 * the given context's resources, or clears both keys. attachBaseContext applies the stored choice
 * when a context is attached, and the lifecycle callbacks reapply it when an activity is created
 * with a different locale. Both keys must be non-empty for a stored choice to take effect.
 * setConfiguration and getSysPreferredLocale instead push the system's preferred locale onto the
 * application resources.
 */
package com.gartara.jhome.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.gartara.jhome.utils.language.SPUtils;

import java.util.Locale;

public class MultiLanguageUtils {

    public static void changeLanguage(Context context, String language, String country) {
        // Clearing only rewrites the stored keys; the resources already in use keep their current
        // locale.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            //还原为系统语言设置
            SPUtils.put(context, "locale_language", "");
            SPUtils.put(context, "locale_country", "");
        } else {
            // With only one part empty, for example language "en" and country "", the locale is
            // still applied and saved. The callbacks and attachBaseContext then ignore the stored
            // pair, because they need both parts non-empty.
            changeAppLanguage(context, new Locale(language, country), true);
        }
    }

    /**
     * 改变App语言
     *
     * @param locale      新语言
     * @param saveSetting 是否保存设置
     */
    public static void changeAppLanguage(Context context, Locale locale, boolean saveSetting) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        setLanguage(context, locale, conf);
        // Writing the changed configuration back into the resources is what makes later string
        // lookups through them use the new locale.
        resources.updateConfiguration(conf, dm);
        //是否保存设置
        if (saveSetting) {
            saveLanguageSetting(context, locale);
        }
    }

    private static void setLanguage(Context context, Locale locale, Configuration conf) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // apply locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, both the primary locale and the locale list are set, because
            // resources there resolve from the list.
            conf.setLocale(locale);
            conf.setLocales(new LocaleList(locale));
            context.createConfigurationContext(conf);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(locale);
        } else {
            // Before API 17 the public locale field is the only way to set it.
            conf.locale = locale;
        }
    }

    public static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The stored pair is applied only when both parts are set and differ from the
            // activity's current locale, and it is not saved again.
            String language = (String) SPUtils.get(activity, "locale_language", "");
            String country = (String) SPUtils.get(activity, "locale_country", "");
            if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
                Locale locale = new Locale(language, country);
                boolean isSame = isSameWithSetting(activity);
                if (!isSame) {
                    changeAppLanguage(activity, locale, false);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 绑定语言
     *
     * @param context 上下文
     * @return 绑定上下文
     */
    public static Context attachBaseContext(Context context) {
        String language = (String) SPUtils.get(context, "locale_language", "");
        String country = (String) SPUtils.get(context, "locale_country", "");
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        boolean isSame = false;
        Locale locale = getAppLocale(context);
        isSame = isSameLocal(locale, language, country);
        // The stored locale replaces the current one only when both keys are set and differ from
        // it. For example, a stored "zh"/"CN" on a context showing en_US switches it to zh_CN,
        // while an empty stored country leaves en_US in place.
        setLanguage(context, isSame || TextUtils.isEmpty(language) || TextUtils.isEmpty(country) ? locale : new Locale(language, country), conf);
        resources.updateConfiguration(conf, dm);
        return context;
    }

    //判断当前语言和设置的语言是否一样
    public static boolean isSameWithSetting(Context context) {
        Locale locale = getAppLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String settingLanguage = (String) SPUtils.get(context, "locale_language", "");
        String settingCountry = (String) SPUtils.get(context, "locale_country", "");
        // Both parts must match exactly as strings; for example, a stored "en"/"" does not match
        // en_US.
        return language.equals(settingLanguage) && country.equals(settingCountry);
    }

    public static boolean isSameLocal(Locale locale, String language, String country) {
        String selfLanguage = locale.getLanguage();
        String selfCountry = locale.getCountry();
        return selfLanguage.equals(language) && selfCountry.equals(country);
    }

    public static void saveLanguageSetting(Context context, Locale locale) {
        SPUtils.put(context, "locale_language", locale.getLanguage());
        SPUtils.put(context, "locale_country", locale.getCountry());
    }


    public static Locale getAppLocale(Context context) {
        // API 24 and above read the first entry of the locale list; older versions read the single
        // locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    /**
     * 获取系统语言列表
     */
    public static LocaleListCompat getSystemLanguage() {
        // Resources.getSystem() reflects the device setting, not any locale this app applied to
        // its own resources.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
    }

    public static void setConfiguration(Context context) {
        // A null context is ignored.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        // Takes the system's preferred locale, ignoring any stored choice, and writes it onto the
        // application context's resources.
        Locale locale = getSysPreferredLocale();
        Configuration config = applicationContext.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        Resources resources = applicationContext.getResources();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * 获取系统首选语言
     */
    public static Locale getSysPreferredLocale() {
        Locale defaultLocale;
        if (Build.VERSION.SDK_INT < 24) {
            defaultLocale = Locale.getDefault();
        } else {
            LocaleList localeList = LocaleList.getDefault();
            // Entry 0 is the user's top language preference.
            defaultLocale = localeList.get(0);
        }
        return defaultLocale;
    }
}
