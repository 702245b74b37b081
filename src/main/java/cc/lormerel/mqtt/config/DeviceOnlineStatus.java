/*
 * Callback that receives a device's online state as a Boolean, which may be null.
 */
package cc.lormerel.mqtt.config;

public interface DeviceOnlineStatus {
    void getOnlineStatus(Boolean isOnline);
}
