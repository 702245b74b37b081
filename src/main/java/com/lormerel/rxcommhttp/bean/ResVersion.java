package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.AppVersionBean;

/**
 * Result of auth/appForceVersion: the program's AppVersionBean.
 */
public class ResVersion extends AppVersionBean {
}
