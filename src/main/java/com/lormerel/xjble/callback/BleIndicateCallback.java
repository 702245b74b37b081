package com.lormerel.xjble.callback;

import cc.lormerel.lib.ble.exception.BleException;

/**
 * @Description: 指示数据监听 (XJBle.indicateDecode). onCharacteristicChanged gets each frame split
 * into its header fields and payload; the frames carry no CRC, so crc is empty.
 */
public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(int msgId, String mac, String cmd, String payloadLen, byte[] payload, byte[] crc);
}
