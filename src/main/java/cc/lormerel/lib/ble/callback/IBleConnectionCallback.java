package cc.lormerel.lib.ble.callback;

import android.bluetooth.BluetoothGatt;

import cc.lormerel.lib.ble.BleDevice;

/**
 * Link state listener (XJBleManager.addConnectionStateChangeListener), on the main thread.
 */
public abstract class IBleConnectionCallback {

    public abstract void onConnected(BleDevice device, BluetoothGatt gatt, int status);

    /**
     * isActiveDisconnect is true when the app asked for the disconnect.
     */
    public abstract void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status);
}
