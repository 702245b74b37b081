/*
 * Decides whether the current Wi-Fi connection is on the 5 GHz band by reading its frequency in
 * MHz. On Lollipop and later it reads the frequency directly; on older versions it matches the
 * SSID against the latest scan results.
 */
package com.gartara.wificonfiglibrary.wifi.smartconfig;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiType {

    public static boolean isWifi5G(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();

        List<ScanResult> mScanResultList = wifiManager.getScanResults();
        // Stays 0 when no frequency is found, which counts as not 5 GHz.
        int fre = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fre = mWifiInfo.getFrequency();
        } else {
            // 遍历搜索到的设备列表
            for (int i = 0; i < mScanResultList.size(); i++) {
                // getSSID may wrap the name in double quotes, so both the bare and the quoted form
                // are compared; if several entries match, the last one's frequency is kept.
                ScanResult mScanResult = mScanResultList.get(i);
                // 取出 wifi名称
                String SSID = mWifiInfo.getSSID();
                // 取出 wifi频率
                if (SSID.equals(mScanResult.SSID) || SSID.equals("\"" + mScanResult.SSID + "\""))
                    fre = mScanResult.frequency;
            }
        }

        // 5GHz 频段
        boolean isInternalWifi = fre > 4900 && fre < 5900;
        // Only values strictly between 4900 and 5900 count, e.g. 5180 gives true and 2437 gives
        // false.
        return isInternalWifi;
    }
}
