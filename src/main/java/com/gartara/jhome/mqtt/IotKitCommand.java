/*
 * Wraps one Device and turns control requests into property maps that the MQTTManager singleton
 * sends over MQTT. Single-property helpers build a one-entry map from a property name and a value
 * string, while the map overloads send maps built by the caller as they are. The convenience
 * senders pass a null callback, so their outcome is not reported back.
 */
package com.gartara.jhome.mqtt;

import cc.lormerel.mqtt.config.MQTTManager;
import cc.lormerel.mqtt.config.MqttActionCallback;

import com.lormerel.rxcommhttp.bean.Device;

import java.util.HashMap;

public class IotKitCommand {
    private final Device mDevice;

    public IotKitCommand(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void sendSwitchCmd(boolean isPowerOn) {
        // True is sent as "1", false as "0".
        sendCommand("PowerSwitch", isPowerOn ? 1 : 0, null);
    }

    public void sendCommand(String func, int value, MqttActionCallback callback) {
        // Integers are sent as decimal strings, so 26 becomes "26".
        sendCommand(func, String.valueOf(value), callback);
    }

    public void sendCommand(String func, String value, MqttActionCallback callback) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put(func, String.valueOf(value));
        MQTTManager.getInstance().sendCmd(mDevice, map, callback);
    }

    public void sendTargetTempCmd(int targetTemp) {
        sendCommand("TargetTemperature", targetTemp, null);
    }

    public void sendRealReportingSwitch(int isOpen) {
        sendCommand("RealReportingSwitch", isOpen, null);
    }

    public void sendTimeCountDown(HashMap<String, String> map) {
        sendCommand(map, null);
    }

    public void sendCommand(HashMap<String, String> map, MqttActionCallback callback) {
        MQTTManager.getInstance().sendCmd(mDevice, map, callback);
    }

    public void sendWorkModeCmd(int workMode) {
        sendCommand("WorkMode", workMode, null);
    }

    public void sendTimingOn(int workMode) {
        sendCommand("TimeOn", workMode, null);
    }

    public void resetFactorySetting() {
        // A factory reset is requested by writing 1 to RestoreFactorySettings.
        sendCommand("RestoreFactorySettings", 1, null);
    }
}
