package com.lormerel.xjble.data;

/**
 * @Description: 蓝牙设备启动或停止监听
 */
public interface BleStatusCallback {
    /**
     * 注册监听蓝牙设备改变
     */
    void onBluetoothStatusChanged(boolean isOn);
}
