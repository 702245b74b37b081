package cc.lormerel.lib.netconfig;

/**
 * <b>File description:</b>
 * WiFi配置监听器
 */
public interface WifiConfigCallback {
    /**
     * 设备连网成功，UDP通讯完成
     *
     * 设备注册成功
     */
    void onSucceed(String deviceId);

    /**
     * 失败回调
     */
    void onFailed(int stage);

    /**
     * 设备已经连接到路由器（未必UDP通讯已经完成）
     */
    void connectSucceed();
}
