/*
 * Connection states as the strings "0" to "4", from disconnected through scanning, connecting and
 * connected to ready; being Strings, they are compared with equals, not ==.
 */
package com.gartara.jhome.model.ble;

public interface BleConnectStateType {
    /**
     * 连接断开
     */
    String BLE_CONNECT_STATE_TYPE_DISCONNECTED = "0";
    /**
     * 扫描中
     */
    String BLE_CONNECT_STATE_TYPE_SEARCHING = "1";
    /**
     * 等待连接响应
     */
    String BLE_CONNECT_STATE_TYPE_CONNECTING = "2";
    /**
     * 已连接
     */
    String BLE_CONNECT_STATE_TYPE_CONNECTED = "3";
    /**
     * 设备已就绪
     */
    String BLE_CONNECT_STATE_TYPE_READY = "4";
}
