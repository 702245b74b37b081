package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.LoginEntity;

import lombok.Data;

/**
 * Result of auth/login: the token and the logged-in user.
 */
@Data
public class LoginResultBean {
    private String token;
    private UserDataBean user;

    /**
     * The user's fields (id, userUuid, userKey, userSecret...): the program's LoginEntity.UserDataBean.
     */
    public static class UserDataBean extends LoginEntity.UserDataBean {
    }
}
