package com.gartara.wificonfiglibrary.softAp.netconfig;

public interface NetConfigCallback {

    /**
     * 配置成功时回调
     *
     * @param deviceId 设备ID
     */
    void onNetConfigSuccess(String deviceId);

    /**
     * 配置失败时回调
     *
     * @param e 失败原因
     */
    void onError(Exception e);
}
