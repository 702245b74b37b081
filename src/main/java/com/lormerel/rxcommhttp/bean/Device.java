package com.lormerel.rxcommhttp.bean;

/**
 * A user's device as the cloud returns it: the program's Device.
 */
public class Device extends cc.lormerel.lib.http.model.Device {
}
