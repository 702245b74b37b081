/*
 * Delivers an arrived message as topic, message text and detail strings.
 */
package cc.lormerel.lib.mqtt.callback;

public interface MsgArrivedCallback {
    void messageArrived(String topic, String message, String detail);
}
