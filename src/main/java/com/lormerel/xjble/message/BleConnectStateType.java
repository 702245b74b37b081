/*
 * Connection states as string codes "0" to "4": disconnected, searching, connecting, connected and
 * ready.
 */
package com.lormerel.xjble.message;

/**
 * @Description: 蓝牙连接状态
 */
public interface BleConnectStateType {

    String BLE_CONNECT_STATE_TYPE_DISCONNECTED = "0";

    String BLE_CONNECT_STATE_TYPE_SEARCHING = "1";

    String BLE_CONNECT_STATE_TYPE_CONNECTING = "2";

    String BLE_CONNECT_STATE_TYPE_CONNECTED = "3";

    String BLE_CONNECT_STATE_TYPE_READY = "4";

}
