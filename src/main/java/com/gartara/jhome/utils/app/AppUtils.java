/*
 * Collects static helpers for the app's session, screen, bitmap, network, version and package
 * tasks, all called on demand from other classes. The methods share no fields here; state lives in
 * SharedPrefUtils preferences, the MQTT service and the Android system services each method
 * queries. logoutAndClear builds on logout. captureWithoutStatusBar builds on the status and
 * action bar height helpers and on saveImage. isAvailable hands off to getPackageName and
 * launchAppDetail. Most failures are caught and printed, and the method then returns a default
 * such as -1, null or an empty string.
 */
package com.gartara.jhome.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.mqtt.XJMqttManager;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.user.LoginActivity;
import com.gartara.jhome.data.develop.UserViewModel;
import com.gartara.jhome.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Returns the seconds left, from 0 to 60, in a 60-second countdown tied to the account. It
     * reads a preference keyed by the account plus "time", which holds a start time in epoch
     * seconds.
     */
    public static long getMillisUntilFinished(String account) {
        String time = account+"time";
        long millisUntilFinished;
        // The stored value must be empty or a parseable long; any other text makes Long.parseLong
        // throw. An empty value, or one 60 or more seconds old, starts a fresh countdown.
        if (!"".equals(SharedPrefUtils.getString(time)) && (System.currentTimeMillis() / 1000 - Long.parseLong(SharedPrefUtils.getString(time))) < 60) {
            Log.i(TAG, "countStatus66");
            // Example: stored 1000, now 1030 seconds gives 30 elapsed, so 60 - 30 = 30 seconds
            // remain.
            millisUntilFinished = 60 - (System.currentTimeMillis() / 1000 - Long.parseLong(SharedPrefUtils.getString(time)));
        }else{
            Log.i(TAG, "countStatus60");
            millisUntilFinished = 60;
        }
        return millisUntilFinished;
    }
    /**
     * Clears the user model and the saved token, then stops the MQTT data service, so no pushed
     * device data keeps arriving for the old session.
     */
    public static void logout() {
        UserViewModel.setEmptyValue();
        SharedPrefUtils.remove("token");
        XJMqttManager.getInstance().stopDataService();
    }

    public static void logoutAndClear() {
        logout();
        // The application context is used, so no Activity is needed. That context is why
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it.
        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
        // CLEAR_TASK removes every existing activity in the task, so after logout the back button
        // cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().getApplicationContext().startActivity(intent);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The platform dimen is looked up by name. If it is not found the id is 0 and the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize and converts that dimension to pixels. It gives 0
        // when the theme does not define it, even if no action bar is shown.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * target is treated as a regular expression by split. Each piece is put on its own line, so
     * "ab,cd" split on "," gives "ab\ncd". Trailing empty pieces are dropped by split.
     */
    public static String splitString(String source, String target) { //将汉字字符串按照某个字分割进行换行
        String[] splitbainNames = source.split(target);
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < splitbainNames.length - 1; i++) {
            str.append(splitbainNames[i]).append("\n");
        }
        str.append(splitbainNames[splitbainNames.length - 1]);
        return str.toString();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 70. This must run before recycle, because a recycled
        // bitmap can no longer be drawn or compressed.
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates instead of rounding: 10 dp at density 2.75 is 27.5, which becomes 27
        // px.
        return (int) (dp * density);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the default display. The value can leave out system bar areas,
        // depending on the device.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 得到屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取当前app 的版本名称
     */
    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * Returns -1 when the package lookup fails, so callers can tell a failed read from a real
     * version code.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取 其他的app 的版本名称
     */
    private static String getAppVersionName(Context context, String pkName) {
        // An empty or null package name returns null at once, without asking the PackageManager.
        if (TextUtils.isEmpty(pkName)) {
            return null;
        }
        try {
            PackageInfo pi;
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(pkName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取包名
     */

    public synchronized static String getPackageName(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        return info.packageName;
    }

    /**
     * 判断App installer是否使用debug模式
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the installed app carries FLAG_DEBUGGABLE. Any exception while reading the
            // flag counts as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }

    }


    public static String getDate() {
        Date date = new Date();//获取当前的日期
        // A new SimpleDateFormat is built on every call, so no formatter is shared between
        // threads. The Chinese locale fixes how locale-dependent fields are written.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);//设置日期格式
        return df.format(date);//获取String类型的时间
    }

    public static String getDate(String pattern) {
        Date date = new Date();//获取当前的日期
        // pattern follows SimpleDateFormat syntax. An invalid pattern throws
        // IllegalArgumentException, which is not caught.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINESE);//设置日期格式
        return df.format(date);//获取String类型的时间
    }

    //截屏（去掉状态栏和标题栏）并保存
    public static Bitmap captureWithoutStatusBar(Activity context) {
        View dView = context.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns the window's
        // content.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();

        int statusBarHeight = getStatusBarHeight(context);
        int actionBarHeight = getActionBarHeight(context);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cuts off the top strip, as tall as the status bar plus the action bar, and keeps the
        // full display width. Example: 1080x2340 metrics with 63 + 147 px bars give a 1080x2130
        // bitmap. The crop is made before the cache is destroyed.
        Bitmap dmp = Bitmap.createBitmap(bmp, 0, statusBarHeight + actionBarHeight, dm.widthPixels, dm.heightPixels - statusBarHeight - actionBarHeight);
        dView.destroyDrawingCache();
        // Every capture also overwrites the single shared image file on external storage.
        saveImage(dmp);
        return dmp;
    }

    public static void saveImage(Bitmap bitmap) {
        // Writes to the fixed "xqiao" folder under external storage. The file shareData.jpg is
        // replaced each time, at JPEG quality 100.
        File appDir = new File(Environment.getExternalStorageDirectory(), "xqiao");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, "shareData.jpg");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成bitmap
     */
    public static Bitmap generateBitmap(Context context, View view) {
        view.setDrawingCacheEnabled(true);
        // 给View一个测量的规格，最好是全屏大小，这里直接拿屏幕宽度，至于高度，直接置0
        int widthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED with 0 lets the view choose its own natural height, while its width is
        // forced to the screen width.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Layout must follow measure so that the view has bounds before its drawing cache is
        // built. Otherwise the cache can be empty.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    // 判断当前网络是否为WiFi
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is called twice. The result is false if there is no
        // ConnectivityManager, no active network, or a network that is not Wi-Fi.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    //判断是否是2.4g
    public static boolean isWifi24G(Context context) {
        boolean is24G = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Logger.i(wifiInfo.toString());
        int frequency = 0;
        List<ScanResult> scanResults = wifiManager.getScanResults();
        // From Lollipop on, the frequency is read straight from the connection info. Older
        // versions fall back to matching the scan results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequency = wifiInfo.getFrequency();
        } else if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                // The connected SSID comes wrapped in quotes and scan SSIDs do not, so the quotes
                // are stripped before comparing. If several results share the SSID, the last one
                // wins.
                if (wifiInfo.getSSID().replace("\"", "").equals(scanResult.SSID)) {
                    frequency = scanResult.frequency;
                }
            }
        } else {
            return false;
        }
        Logger.d("wifi frequency: " + frequency);
        // Frequency is in MHz. For example 2437 falls in the open range 2400 to 2500 and counts as
        // 2.4 GHz, while 5180, or 0 when nothing matched, does not.
        if (frequency > 2400 && frequency < 2500) {
            is24G = true;
        }
        return is24G;
    }

    /**
     * 打开系统无线连接设置界面
     *
     * @param context 上下文
     */
    public static void openWirelessSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }


    public static boolean isInMainThread() {
        // True only when the caller runs on the main (UI) looper thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Needs both an active network and one that reports connected. A connecting or absent
        // network gives false.
        return info != null && info.isConnected();
    }


    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
    /**
     * 比较两个版本号的大小
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return version1大于version2返回1，小于返回-1，相等返回0
     */
    public static int compareVersion(String version1, String version2) {
        // Empty strings count as "0". A null argument throws, because isEmpty is called on it.
        if (version1.isEmpty()) {
            version1 = "0";
        }
        if (version2.isEmpty()) {
            version2 = "0";
        }

        if (version1.equals(version2)) {
            return 0;
        }
        // The versions are split on literal dots. Every part must parse as an int, or parseInt
        // throws NumberFormatException.
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int i = 0;
        for (i = 0; i < minLen; i++) {
            diff = (Integer.parseInt(version1Array[i])
                    - Integer.parseInt(version2Array[i]));
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
        // Parts are compared as numbers, not text, so "1.10" against "1.9" gives 10 - 9 > 0, which
        // is 1.
        return diff > 0 ? 1 : -1;
    }


    public static String getAssetContent(Context context, String AssetFilName) {
        String Result = "";
        InputStream stream = null;

        try {
            stream = context.getAssets().open(AssetFilName);
            // The buffer is sized from available() and filled with a single read. The bytes are
            // decoded as UTF-8 and trimmed. On an IOException the result stays "".
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            Result = new String(buffer, "utf8");
            Result = Result.trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return Result;

    }

    public static void go2TopActivity(Context context, Class cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TOP finishes the activities above an existing instance of cls in the task and
        // brings that instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static String readFileText(File file) {
        String s = null;
        try {
            FileInputStream inStream = new FileInputStream(file);
            // Reads the whole file in one read sized by available(), then decodes it as UTF-8 and
            // trims it. Any IOException returns null.
            byte[] b = new byte[inStream.available()];
            inStream.read(b);
            s = new String(b, "utf-8");
            s = s.trim();
            inStream.close();
        } catch (IOException e) {
            return null;
        }
        return s;
    }

    /**
     * Despite returning nothing, this checks whether the app packageName is installed. If it is,
     * it opens this app's own listing inside that market app. Otherwise it shows a toast. If the
     * installed-package list is null, it does nothing.
     */
    public static void isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
            if (pName.contains(packageName)) {
                launchAppDetail(getPackageName(context), packageName);
            } else {
                ToastUtils.showShort(context.getString(R.string.update_app_market));
            }
        }
    }

    public static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // Returns at once when the app package is empty. Any failure to start the market
            // activity is caught and printed.
            if (TextUtils.isEmpty(appPkg)) return;

            // If marketPkg is empty, no package is set, and the system chooses any app that
            // handles the market details URI.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().getApplicationContext().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据名称获取id
     *
     * @param name
     */
    public static int getResource(String name) {
        Context ctx = MyApplication.getInstance().getApplicationContext();
        // Looks up a drawable in this app's package by its resource name. Returns 0 when no such
        // drawable exists, so callers must check for 0 before using the id.
        int resId = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        //如果没有在"drawable"下找到name,将会返回0
        return resId;
    }

}
