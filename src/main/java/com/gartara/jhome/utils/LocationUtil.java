/*
 * Runs the location and WLAN checks used before scanning for devices. requestBlePermission asks
 * for fine and coarse location at runtime. If the grant succeeds, it prompts the user to turn on
 * location services. If the grant is refused, it sends the user to this app's system details page
 * instead. requestWifiPermission shows its prompt only when the Wi‑Fi service reports WLAN off.
 * Every prompt is a MessageDialog whose confirm button opens a system settings screen and whose
 * cancel button does nothing, and every method casts the given Activity to FragmentActivity, so
 * callers must pass one.
 */
package com.gartara.jhome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cc.lormerel.lib.ble.utils.Utils;

import com.gartara.jhome.R;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.lormerel.dialog.MessageDialog;

public class LocationUtil {

    /**
     * Request code used when opening location settings for a result, so the calling activity can
     * recognise the return in onActivityResult and check location again.
     */
    public static int REQUEST_GPS = 101;

    /**
     * The Disposable returned by subscribe is discarded, which is why the CheckResult lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    public static void requestBlePermission(final Activity activity) {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        // RxPermissions emits one combined boolean that is true only when both permissions are
        // granted, so refusing either one takes the else branch.
        rxPermissions.request(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        checkGpsStatus(activity);
                    } else {
                        // After a refusal the user is sent to the app details page, where the
                        // permission can be switched on by hand.
                        checkLocationStatus(activity);
                    }
                });
    }

    public static void requestWifiPermission(Activity activity) {
        // Nothing is shown when WLAN is already on.
        if (!checkWifiIsEnable(activity)) {
            checkWifiStatus(activity);
        }
    }

    /**
     * 检查权限是否已授予，Android6.0之后ACCESS_COARSE_LOCATION和ACCESS_FINE_LOCATION为危险权限
     *
     * @param context 上下文
     */
    public static boolean isPermission(Context context, String PERMISSION) {
        // Below API 23 dangerous permissions are granted at install time, so true is returned
        // without asking the system.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkGpsStatus(final Activity activity) {
        // The dialog appears only on API 23 and above and only while location services are off;
        // otherwise the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isGpsOpen(activity)) {
            new MessageDialog.Builder((FragmentActivity) activity)
                    .setTitle(activity.getString(R.string.permission_title))
                    .setTitleSize(18)
                    .setTitleColor(activity.getResources().getColor(R.color.colorPrimary))
                    .setInput(null)//设置第一个编辑框内容(篡改自内容)
                    .setMessage(activity.getString(R.string.permission_tip))
                    .setMessageSize(14)
                    .setConfirm(activity.getString(R.string.go_setting))
                    .setCancel(activity.getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void confirm(Dialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started for result with REQUEST_GPS so the caller learns when the
                            // user leaves the location settings screen.
                            activity.startActivityForResult(intent, REQUEST_GPS);
                        }

                        @Override
                        public void cancel(Dialog dialog) {
                        }
                    }).show();
        }
    }

    public static void checkLocationStatus(final Activity activity) {
        new MessageDialog.Builder((FragmentActivity) activity)
                .setTitle(activity.getString(R.string.permission_title))
                .setTitleSize(18)
                .setTitleColor(activity.getResources().getColor(R.color.colorPrimary))
                .setInput(null)//设置第一个编辑框内容(篡改自内容)
                .setMessage(activity.getString(R.string.permission_tip1))
                .setMessageSize(14)
                .setConfirm(activity.getString(R.string.go_setting))
                .setCancel(activity.getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package URI built from this app's own package name selects this
                        // app's details page.
                        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(localIntent);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                }).show();
    }

    public static void checkWifiStatus(final Activity activity) {
        new MessageDialog.Builder((FragmentActivity) activity)
                .setTitle("WLAN未开启")
                .setTitleSize(18)
                .setTitleColor(activity.getResources().getColor(R.color.colorPrimary))
                .setInput(null)//设置第一个编辑框内容(篡改自内容)
                .setMessage("开启WLAN以自动扫描附近设备")
                .setMessageSize(14)
                .setConfirm(activity.getString(R.string.go_setting))
                .setCancel(activity.getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                }).show();
    }

    public static boolean checkWifiIsEnable(Activity activity) {
        WifiManager wifiManager = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // A null WifiManager counts as WLAN off, so requestWifiPermission then shows the prompt.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

}
