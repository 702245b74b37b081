package cc.lormerel.mqtt.config;

/**
 * Receives the messages MQTTManager's listener gets from the broker, topic "/productKey/deviceId/cmd".
 */
public interface MqttReceivedCallback {

    /**
     * @param topic the device id of the message
     * @return true to skip the message
     */
    boolean filter(String topic);

    /**
     * @param topic      the last topic segment (set_reply, iot_status, delete, ...)
     * @param productKey the product key of the device
     * @param deviceId   the device id
     * @param message    the payload
     */
    void messageArrived(String topic, String productKey, String deviceId, String message);
}
