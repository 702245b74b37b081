package com.lormerel.xjble.message;

/**
 * @Description: 蓝牙启用状态
 */
public interface BleStateType {
    /**
     * 未知
     */

    String BLE_STATE_TYPE_UNKNOWN = "0";
    /**
     * 不可用
     */
    String BLE_STATE_TYPE_NOT_AVAILABLE = "1";
    /**
     * 未授权
     */
    String BLE_STATE_TYPE_NOT_AUTH = "2";
    /**
     * 未打开
     */
    String BLE_STATE_TYPE_NOT_OPEN = "3";
    /**
     * 正常
     */
    String BLE_STATE_TYPE_AVAILABLE = "4";
}
