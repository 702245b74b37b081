package com.lormerel.rxcommhttp.http;

/**
 * Result of api/scene/device/attr: the program's DeviceAttrModel.
 */
public class DeviceAttrModel extends cc.lormerel.lib.http.model.DeviceAttrModel {
}
