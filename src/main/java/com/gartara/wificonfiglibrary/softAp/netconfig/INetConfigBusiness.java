package com.gartara.wificonfiglibrary.softAp.netconfig;

import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;

public interface INetConfigBusiness {

    int TIME_OUT_SECONDS = 90;

    /**
     * 开始配置
     *
     * @param wifiSetupInfo wifi信息
     * @param callback      回调
     */
    void startConfigNet(WifiSetupInfo wifiSetupInfo, NetConfigCallback callback);

    /**
     * 开始配置
     *
     * @param wifiSetupInfo wifi信息
     * @param timeOutSeconds       超时时间
     * @param callback      回调
     */
    void startConfigNet(WifiSetupInfo wifiSetupInfo, int timeOutSeconds, NetConfigCallback callback);

    /**
     * 停止配置
     */
    void stopConfig();

    /**
     * 是否正在配置中
     *
     * @return 是否
     */
    boolean isProvisioning();
}
