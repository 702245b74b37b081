package com.lormerel.rxcommhttp.bean;

/**
 * Result of iot/userdevice: the program's UserDeviceListModel.
 */
public class UserDeviceListModel extends cc.lormerel.lib.http.model.UserDeviceListModel {
}
