package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.DeviceBindBean;

/**
 * Body of iot/bind: the same fields as the program's DeviceBindBean.
 */
public class BindReq extends DeviceBindBean {
}
