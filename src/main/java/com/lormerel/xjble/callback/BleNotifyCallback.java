package com.lormerel.xjble.callback;

import cc.lormerel.lib.ble.exception.BleException;

/**
 * @Description: 通知数据监听 (XJBle.notifyDecode): each frame the device sends, raw.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
