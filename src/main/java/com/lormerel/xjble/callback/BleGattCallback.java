package com.lormerel.xjble.callback;

import android.bluetooth.BluetoothGatt;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.exception.BleException;

/**
 * @Description: 连接监听 (XJBle.connect), on the main thread. onConnectSuccess comes once the
 * link is ready for writes, with status BluetoothGatt.GATT_SUCCESS.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
