package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.UpdateInfoBean;

/**
 * Body of users/updateinfo: the program's UpdateInfoBean.
 */
public class ResUserUpdate extends UpdateInfoBean {
}
