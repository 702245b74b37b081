/*
 * Static helpers that read the current Wi-Fi link through WifiManager and ConnectivityManager: the
 * SSID without quotes, the raw SSID bytes from scan results, the BSSID and the connection state.
 * The SSID and BSSID getters return a value only while isWifiConnected reports the Wi-Fi
 * NetworkInfo as connected.
 */
package com.gartara.wificonfiglibrary.utlis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class WifiUtils {

    public static String getWifiConnectedSsid(Context context) {
        String ssid = null;
        WifiInfo mWifiInfo = getConnectionInfo(context);
        if (mWifiInfo != null && isWifiConnected(context)) {
            int len = mWifiInfo.getSSID().length();
            // Quotes are removed only when both ends have them: "\"Home\"" becomes Home, and an
            // unquoted value is returned as is.
            if (mWifiInfo.getSSID().startsWith("\"") && mWifiInfo.getSSID().endsWith("\"")) {
                ssid = mWifiInfo.getSSID().substring(1, len - 1);
            } else {
                ssid = mWifiInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * Starts a scan, polls the results every 20 ms, and for the entry whose SSID equals ssid reads
     * the octets of ScanResult's hidden wifiSsid field by reflection, decoding them as ISO-8859-1
     * so that each byte maps to one char; it returns ssid unchanged if no match is found,
     * reflection fails or the thread is interrupted.
     */
    public static String getWifiConnectedSsidAscii(Context context, String ssid){
        String ssidAscii = ssid;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        long startScanTime = System.currentTimeMillis();
        while (true) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            boolean isTargetFound = false;
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            for (ScanResult result : scanResultList) {
                if (result.SSID == null) {
                    continue;
                }
                if (result.SSID.equals(ssid)) {
                    isTargetFound = true;
                    try {
                        Field field = ScanResult.class.getDeclaredField("wifiSsid");
                        field.setAccessible(true);
                        Class fieldType = field.getType();
                        Object wifiSsid = field.get(result);
                        Method method = fieldType.getDeclaredMethod("getOctets");
                        byte[] bytes = (byte[]) method.invoke(wifiSsid);
                        ssidAscii = new String(bytes, "ISO-8859-1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            // A match found within 100 ms stops at once; after 100 ms the loop stops in any case,
            // e.g. a pass ending at 120 ms exits, but a match found on that pass is still used.
            if (System.currentTimeMillis() - startScanTime < 100) {
                if (isTargetFound) {
                    break;
                }
            } else {
                break;
            }
        }
        return ssidAscii;
    }

    public static String getWifiConnectedBssid(Context context) {
        // Returns "" rather than null when not connected.
        String bssid = "";
        WifiInfo mWifiInfo = getConnectionInfo(context);
        if (mWifiInfo != null && isWifiConnected(context)) {
            bssid = mWifiInfo.getBSSID();
        }
        return bssid;
    }

    public static WifiInfo getConnectionInfo(Context context) {
        WifiInfo info = null;
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        info = mWifiManager.getConnectionInfo();
        return info;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getWifiNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    public static NetworkInfo getWifiNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the Wi-Fi NetworkInfo directly, whichever network is active; isWifiConnected
        // treats a null result as not connected.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info;
    }
}
