package com.lormerel.rxcommhttp.http;

import cc.lormerel.lib.http.model.DeviceBindBean;

import lombok.Setter;

/**
 * Body of the BLE binding requests: the program's DeviceBindBean and the device's cipher.
 */
public class BleReq extends DeviceBindBean {
    @Setter
    private String cipher;
}
