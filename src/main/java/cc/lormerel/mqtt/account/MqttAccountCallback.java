package cc.lormerel.mqtt.account;

/**
 * Result sink for account operations; success is true only when the MQTT connection was
 * established.
 */
public interface MqttAccountCallback {

    /**
     * 执行完成返回数据
     * @param success true成功
     * @param message 返回信息
     */
    void onCompleted(boolean success, String message);
}
