package com.lormerel.rxcommhttp.bean;

import cc.lormerel.lib.http.model.UserEntity;

import lombok.Data;

/**
 * Result of users/info: the user in content.
 */
@Data
public class ResUser {
    private UserEntity content;
}
