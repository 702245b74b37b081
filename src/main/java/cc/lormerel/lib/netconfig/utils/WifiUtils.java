/*
 * Reads the SSID and BSSID of the current Wi-Fi connection from WifiManager. Both readers go
 * through getConnectionInfo, and getSSid simply returns getWifiConnectedSsid.
 */
package cc.lormerel.lib.netconfig.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * <b>File description:</b>
 * 当前连接的WiFi信息
 */
public class WifiUtils {

    private static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 当前连接的WiFi名称，未连接（或无定位权限）时为空
     */
    public static CharSequence getWifiConnectedSsid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        // A missing info or SSID, or WifiManager.UNKNOWN_SSID, counts as not connected and gives
        // an empty string.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // Android wraps a UTF-8 SSID in double quotes; every quote is removed, so "Home" becomes
        // Home.
        return info.getSSID().replace("\"", "");
    }

    public static String getWifiConnectedBssid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info == null ? null : info.getBSSID();
    }

    public static CharSequence getSSid(Context context) {
        return getWifiConnectedSsid(context);
    }
}
