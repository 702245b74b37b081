/*
 * Adapter states as the strings "0" to "4", from unknown through unavailable, unauthorized and
 * switched off to available.
 */
package com.gartara.jhome.model.ble;

public interface BleStateType {
    /**
     * 未知状态
     */
    String BLE_STATE_TYPE_UNKNOWN = "0";
    /**
     * 蓝牙不可用
     */
    String BLE_STATE_TYPE_NOT_AVAILABLE = "1";
    /**
     * 蓝牙未授权
     */
    String BLE_STATE_TYPE_NOT_AUTH = "2";
    /**
     * 蓝牙未开启
     */
    String BLE_STATE_TYPE_NOT_OPEN = "3";
    /**
     * 蓝牙可用
     */
    String BLE_STATE_TYPE_AVAILABLE = "4";
}
