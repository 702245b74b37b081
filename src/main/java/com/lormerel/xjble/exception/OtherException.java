/*
 * BLE exception with the fixed code 102 and a description supplied by the caller.
 */
package com.lormerel.xjble.exception;

import cc.lormerel.lib.ble.exception.BleException;

/**
 * @Description: 其他异常提示
 */
public class OtherException extends BleException {

    public OtherException(String description) {
        super(102, description);
    }

}
