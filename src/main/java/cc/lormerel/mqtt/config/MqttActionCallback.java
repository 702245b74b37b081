/*
 * Reports the end of an asynchronous MQTT action: success, or failure with a message.
 */
package cc.lormerel.mqtt.config;

public interface MqttActionCallback {
    void onSuccess();
    void onFailure(String msg);
}
