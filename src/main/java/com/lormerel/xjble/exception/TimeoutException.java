/*
 * BLE exception with the fixed code 100 and a fixed timeout message.
 */
package com.lormerel.xjble.exception;

import cc.lormerel.lib.ble.exception.BleException;

/**
 * @Description: 接收消息超时提示
 */
public class TimeoutException extends BleException {

    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
