package cc.lormerel.lib.ble.callback;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;

/**
 * Connection and authentication events. onAuthSuccess runs on the authentication thread (the one
 * that made the IBleAuth calls), so it may make more blocking calls; the others run on the main
 * thread.
 */
public abstract class BleConnectCallback {

    public abstract void onDeviceScanned(BleDevice device);

    public abstract void onConnectSuccess(BleDevice device);

    public abstract void onConnectFail(BleDevice device, BleException exception);

    public abstract void onAuthSuccess(BleDevice device);

    public abstract void onAuthFail(BleDevice device, AuthException exception);
}
