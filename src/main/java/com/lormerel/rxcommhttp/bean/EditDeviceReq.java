package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.DeviceBean;

/**
 * Body of iot/editdevice (id and new name): the program's DeviceBean.
 */
public class EditDeviceReq extends DeviceBean {
}
