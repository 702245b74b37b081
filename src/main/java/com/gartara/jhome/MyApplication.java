/*
 * Application entry point that sets up shared state when the process starts. attachBaseContext
 * wraps the base context for the chosen language and installs MultiDex. onCreate then publishes
 * the instance, starts the BLE and HTTP managers, and creates a background handler thread for
 * offline checks. It also registers the language lifecycle callbacks and initializes AOP and crash
 * reporting. Other code reaches this state through the static getInstance and getContext
 * accessors, which return null until onCreate has run.
 */
package com.gartara.jhome;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.core.IHttpInterceptor;

import cn.com.superLei.aoparms.AopArms;

import com.bumptech.glide.Glide;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.MultiLanguageUtils;
import com.gartara.jhome.utils.app.AppUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends Application {

    /**
     * Crash-reporting app id passed to Bugly.init in intBugly.
     */
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String[] httpHost = new String[]{"https://app.vendor.example", "https://app.us.vendor.example", "https://app.test.vendor.example"};
    public static final String[] emqHost = new String[]{"ssl://emq.vendor.example:8883", "ssl://emq.us.vendor.example:8883", "ssl://emq.test.vendor.example:8883"};

    /**
     * Set to this at the start of onCreate and returned by getInstance.
     */
    private static MyApplication context;
    private Handler mOfflineCheckHandler;

    //全局上下文
    private static Context mAppContext;

    public static Context getContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the kit setup, so getInstance returns this instance from then on.
        context = this;

        initIoTkit();

        // Dedicated looper thread; work posted through getOfflineCheckHandler runs off the main
        // thread, and nothing here ever quits this thread.
        HandlerThread handlerThread = new HandlerThread("offline check thread");
        handlerThread.start();
        mOfflineCheckHandler = new Handler(handlerThread.getLooper());

        closePErrorDialog();

        // getContext returns null until this line has run.
        mAppContext = getApplicationContext();
        // 注册多语言生命周期回调
        registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);

        //AOP
        AopArms.init(this);

        intBugly();

        // 预先初始化 WebView
        WebView webView = new WebView(this);
        // The WebView is created and destroyed at once, only to load the WebView code during
        // startup.
        webView.destroy();
    }

    private void initIoTkit() {

        XJBleManager.getInstance().init(this);

        // The company code from BuildConfig is passed to the HTTP manager; when its token refresh
        // fails, the user is logged out rather than left with a dead session.
        XJApiManager.getInstance().init(this, BuildConfig.COMPANY, new IHttpInterceptor() {
            @Override
            public void refreshTokenFailed() {
                LogUtil.e("refresh tokefailed!");
                AppUtils.logout();
            }

        });
    }

    private void intBugly() {
        // The false argument is the library's debug switch; with autoCheckUpgrade set, the upgrade
        // module checks for new versions on its own.
        Bugly.init(getApplicationContext(), APP_ID, false);
        Beta.autoCheckUpgrade = true;
    }

    /**
     * Android 9.0后不允许使用 hidden api禁止弹框
     */
    private void closePErrorDialog() {
        // API 27 and below return early, since the hidden-API warning dialog only exists from API
        // 28 (Android 9).
        if (Build.VERSION.SDK_INT <= 27) {
            return;
        }
        try {
            Class<?> aClass_debug = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass_debug.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the current ActivityThread by reflection and sets its mHiddenApiWarningShown flag,
        // so the platform treats the warning as already shown; any reflection failure is only
        // printed and startup continues.
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            @SuppressLint("PrivateApi") Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Handler getOfflineCheckHandler() {
        return mOfflineCheckHandler;
    }


    /**
     * Returns null if called before onCreate.
     */
    public static synchronized MyApplication getInstance() {
        return context;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        // Clears Glide's in-memory image cache when the system reports low memory.
        super.onLowMemory();
        // 后台尝试回收缓存
        Glide.get(this).clearMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped before super so resource lookups use the saved language; MultiDex
        // must be installed here, before onCreate touches classes in secondary dex files.
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(base));
        MultiDex.install(this);
    }
}
