package cc.lormerel.lib.ble.callback;

/**
 * Answer of the device to the Wi-Fi details (command 0x85), on the main thread. errorCode is the
 * device's error (com.lormerel.xjble.message.ErrorCodeType), or -1 when the frame could not be
 * written.
 */
public abstract class BleWifiConfigCallback {

    public abstract void onBleWifiConfigSucceed();

    public abstract void onBleWifiConfigFailed(int errorCode);
}
