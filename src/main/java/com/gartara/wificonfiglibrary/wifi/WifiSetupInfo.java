/*
 * Carries one provisioning attempt's settings: the router's name, BSSID and password, the product
 * key, the mode and protocol version, and the target device's MAC, platform, security flag and id.
 * isValid is the only logic; every other member is a plain accessor, and unset fields keep Java
 * defaults (null, 0, false).
 */
package com.gartara.wificonfiglibrary.wifi;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 配网信息：路由器的wifi，要配网的产品（及蓝牙配网时的设备），在配网页面间以Serializable传递
 */
public class WifiSetupInfo implements Serializable {
    private String ssid;
    private String bssid;
    private String password;
    private String productKey;
    //配网方式，见WifiConfig
    private int configType;
    //配网协议版本，大于1为新版报文
    private int version;
    private String mac;
    private String platform;
    private boolean security;
    private String deviceId;

    /**
     * 有wifi名称和产品才能配网
     */
    public static boolean isValid(WifiSetupInfo info) {
        // A null info, or a null or empty ssid or productKey, gives false. The password is not
        // checked, so an open network with no password still passes. Example: ssid "Home" with
        // productKey "" is invalid.
        return info != null && !TextUtils.isEmpty(info.ssid) && !TextUtils.isEmpty(info.productKey);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean getSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
