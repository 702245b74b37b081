package com.gartara.wificonfiglibrary.softAp.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.gartara.wificonfiglibrary.utlis.WifiUtils;

/**
 * Joins the device's soft-AP and reads the current network for the soft-AP provisioning.
 */
public class WifiUtil {

    /**
     * Adds the network and connects to it.
     *
     * @param type 0: open network (the device's AP), otherwise WPA with {@code password}
     */
    public static void configWifiInfo(Context context, String ssid, String password, int type) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(netId, true);
    }

    public static String getCurrentSSID(Context context) {
        return WifiUtils.getWifiConnectedSsid(context);
    }

    /**
     * DHCP addresses are little-endian ints: 0x0101A8C0 is 192.168.1.1.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
