package cc.lormerel.lib.netconfig.esptouch;

import android.content.Context;

import cc.lormerel.lib.netconfig.utils.WifiUtils;

/**
 * Esptouch 用的当前 WiFi 信息
 */
class EspWifiHelper {

    private final Context mContext;

    EspWifiHelper(Context context) {
        this.mContext = context;
    }

    String getWifiConnectedSsid() {
        return WifiUtils.getWifiConnectedSsid(mContext).toString();
    }

    String getWifiConnectedBssid() {
        return WifiUtils.getWifiConnectedBssid(mContext);
    }

    /**
     * "aa:bb:cc:dd:ee:ff" -> 6 字节；无 BSSID 时为空
     */
    byte[] parseBssid2bytes(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
